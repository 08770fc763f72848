/*
 * A bottom-anchored dialog where the user types a six-character invite code, one character per
 * EditText. Per-box text watchers move focus forward as each character is typed, and key listeners
 * step back on delete in an empty box. On the activate tap, getInvitationCode joins the boxes only
 * if all six hold exactly one character, and the code is sent through
 * ConsultationManager.invitationConfirm. A valid reply shows an overlay and a result dialog.
 * Dismissing that dialog with status 1 closes this dialog and posts InvitecodeSuccessEvent; any
 * other status clears the boxes and hides the overlay for another try.
 */
package com.zendera.rili.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendera.rili.ZendeRaApplication;
import com.zendera.rili.Manager.ConsultationManager;
import com.zendera.rili.Manager.DialogManager;
import com.zendera.rili.Manager.TypefaceManager;
import com.zendera.rili.R;
import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.InviteConfirmEntity;
import com.zendera.rili.entity.InviteEntryEntity;
import com.zendera.rili.event.InvitecodeSuccessEvent;
import com.zendera.rili.net.Ku6NetWorkCallBack;
import com.zendera.rili.utils.LogUtils;
import com.zendera.rili.utils.Tools;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * 输入激活码的弹窗
 */
public class InputActivationCodeDialog extends Dialog  implements  View.OnClickListener{

	/**
	 * The six code boxes in reading order, found in onCreate and null before it.
	 */
	private EditText input_code_et1;
	private EditText input_code_et2;
	private EditText input_code_et3;
	private EditText input_code_et4;
	private EditText input_code_et5;
	private EditText input_code_et6;

	private Context context;
	/**
	 * Optional server text for the subtitle and the explanation lines. It may be null, in which
	 * case neither is filled in.
	 */
	private InviteEntryEntity.InputCodeDesc inputCodeDesc;

	private LinearLayout dialog_accept_code_desc_ll;
	private TextView dialog_accept_code_sub_title_tv;
	private TextView dialog_accept_code_activate_tv;

	public InputActivationCodeDialog(Context context, InviteEntryEntity.InputCodeDesc inputCodeDesc) {
		super(context, R.style.IOSDialogStyle);
		this.inputCodeDesc = inputCodeDesc;
		this.context = context;
	}

	/**
	 * Advances focus along the chain of boxes as characters are typed.
	 */
	private static class EditTextWatcher implements TextWatcher {

		private EditText editText;
		private EditText previousEditText;
		private EditText nextEditText;

		public EditTextWatcher(EditText editText, EditText previousEditText, EditText nextEditText) {
			this.editText = editText;
			this.previousEditText = previousEditText;
			this.nextEditText = nextEditText;

			editText.setCursorVisible(true);
			// setMaxEms limits only the box width, not how many characters it takes. Boxes holding
			// more than one character are rejected later by getInvitationCode.
			editText.setMaxEms(1);
		}

		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			String code = charSequence.toString();
		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			LogUtils.debug("code","charSequence:"+charSequence);
			// Focus moves only when the box holds exactly one character after the change. Text of
			// any other length leaves focus where it is, and so does typing in the last box, whose
			// next box is null.
			if(charSequence.toString().length() == 1){
				if(nextEditText != null){
					nextEditText.requestFocus();
				}
			}
		}

		@Override
		public void afterTextChanged(Editable editable) {
		}
	}

	/**
	 * Handles backspace across boxes. Pressing delete in an already empty box clears the previous
	 * box and moves focus to it, so one press removes the last typed character.
	 */
	private static class KeyListener implements View.OnKeyListener {

		private EditText editText;
		private EditText previousEditText;
		private EditText nextEditText;

		public KeyListener(EditText editText, EditText previousEditText, EditText nextEditText) {
			this.editText = editText;
			this.previousEditText = previousEditText;
			this.nextEditText = nextEditText;
		}


		@Override
		public boolean onKey(View view, int i, KeyEvent keyEvent) {
			LogUtils.debug("code","key:"+keyEvent.toString() + " text:" + editText.getText().toString());
			// Only the key-down half of the delete press is acted on, so one press does not step
			// back twice.
			if(keyEvent.getKeyCode() == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN){
				// A box that still has text is left to the EditText's own delete handling.
				if(editText.getText().toString() == null || editText.getText().toString().length() == 0){
					if(previousEditText != null){
						previousEditText.setText("");
						previousEditText.requestFocus();
					}
				}
			}
			// Returning false lets the EditText process the key as usual after this listener.
			return false;
		}
	}

	/**
	 * Empties all six boxes and puts focus back on the first. The null checks let it run before
	 * onCreate has found the views.
	 */
	private void clearCode(){
		if(input_code_et1 != null){
			input_code_et1.setText("");
			input_code_et1.requestFocus();
		}
		if(input_code_et2 != null){
			input_code_et2.setText("");
		}
		if(input_code_et3 != null){
			input_code_et3.setText("");
		}
		if(input_code_et4 != null){
			input_code_et4.setText("");
		}
		if(input_code_et5 != null){
			input_code_et5.setText("");
		}
		if(input_code_et6 != null){
			input_code_et6.setText("");
		}
	}

	/**
	 * Returns either the six characters joined in order or an empty string. Boxes
	 * "1","2","3","4","5","6" give "123456". If any box is empty or holds two characters, for
	 * example "12", the result is "".
	 */
	private String getInvitationCode(){
		if(input_code_et1 != null && input_code_et1.getText().toString() != null && input_code_et1.getText().toString().length() == 1){
		}else{
			return "";
		}
		String code = "" + input_code_et1.getText().toString();
		if(input_code_et2 != null && input_code_et2.getText().toString() != null && input_code_et2.getText().toString().length() == 1){
		}else{
			return "";
		}
		code += input_code_et2.getText().toString();
		if(input_code_et3 != null && input_code_et3.getText().toString() != null && input_code_et3.getText().toString().length() == 1){
		}else{
			return "";
		}
		code += input_code_et3.getText().toString();
		if(input_code_et4 != null && input_code_et4.getText().toString() != null && input_code_et4.getText().toString().length() == 1){
		}else{
			return "";
		}
		code += input_code_et4.getText().toString();
		if(input_code_et5 != null && input_code_et5.getText().toString() != null && input_code_et5.getText().toString().length() == 1){
		}else{
			return "";
		}
		code += input_code_et5.getText().toString();
		if(input_code_et6 != null && input_code_et6.getText().toString() != null && input_code_et6.getText().toString().length() == 1){
		}else{
			return "";
		}
		code += input_code_et6.getText().toString();
		return code;
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == R.id.dialog_accept_code_activate_tv) {
			String code = getInvitationCode();
			LogUtils.debug("code","点击激活按钮"+code);
			try {
				MobclickAgent.onEvent(context, "input_invite_code_dialog_btn_click");
			} catch (Exception e) {
			}
			// The empty string returned for an incomplete entry fails this length check and shows
			// the "enter a correct code" toast instead of a request.
			if(code != null && code.length() == 6){
				//code一共6位有效
				try {
					MobclickAgent.onEvent(context, "input_invite_code_dialog_code_match");
				} catch (Exception e) {
				}
				// The callback is passed first and the joined code last. Both branches below run
				// only after the network reply.
				ConsultationManager.invitationConfirm(new Ku6NetWorkCallBack<BaseEntity<InviteConfirmEntity>>(){

					@Override
					public void onSucess(Call<BaseEntity<InviteConfirmEntity>> call, BaseEntity<InviteConfirmEntity> data) {
						LogUtils.debug("code","激活成功");
						// A reply counts only with a non-null payload and err equal to 0.
						// Otherwise a failure toast is shown and the boxes are kept.
						if(data != null && data.getData() != null && data.getErr() == 0){
							//激活码校验成功
								Dialog dialog;//弹出一个弹窗
								// The overlay is sized to the root's current height and made
								// visible, so it covers the form while the result dialog is open.
								final RelativeLayout weather_tip_ll = findViewById(R.id.weather_tip_ll);
								final RelativeLayout rootRl = findViewById(R.id.root_rl);
								RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) weather_tip_ll.getLayoutParams();

								layoutParams.height = rootRl.getHeight();
								weather_tip_ll.setLayoutParams(layoutParams);
								weather_tip_ll.setVisibility(View.VISIBLE);
								// DialogManager builds the result dialog entirely from the
								// server's title, description, status and button text.
								dialog = DialogManager.getInstance().getInvitationResultDialog(context,
										data.getData().title, data.getData().desc, data.getData().status,data.getData().btn_text);
								dialog.show();
							// The listener is attached after show, but it still runs when that
							// result dialog is dismissed.
							dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialogInterface) {
									// Status 1 is treated as activated. Any other status resets
									// the boxes and hides the overlay so the user can retry.
									if(data.getData().status == 1){
										InputActivationCodeDialog.this.dismiss();
										EventBus.getDefault().post(new InvitecodeSuccessEvent());
									}else{
										clearCode();
										weather_tip_ll.setVisibility(View.GONE);
									}
								}
							});
							try {
								if(data.getData().status == 1){
									MobclickAgent.onEvent(context, "input_invite_code_dialog_activate_succ");
								}else{
									MobclickAgent.onEvent(context, "input_invite_code_dialog_activate_fail");
								}
							} catch (Exception e) {
							}
						}else{
							Toast.makeText(context,"激活失败", Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onFail(Call<BaseEntity<InviteConfirmEntity>> call, Object error) {
						LogUtils.debug("code","激活失败");
						Toast.makeText(context,"网络出错", Toast.LENGTH_LONG).show();
					}
				},code);
			}else{
				Toast.makeText(context,"请输入正确的邀请码", Toast.LENGTH_LONG).show();
			}

        } else if (viewId == R.id.dialog_close) {
            this.dismiss();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
       		setContentView(R.layout.dialog_input_invitation_code);
       		Window window = this.getWindow();
		window.setContentView(R.layout.dialog_input_invitation_code);

		// Bottom gravity, a slide animation style and full screen width make the window behave as
		// a bottom sheet.
		window.setWindowAnimations(R.style.DialogBottom);  //添加动画
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.BOTTOM;
		// The width comes from the application instance rather than the dialog's context.
		lp.width = Tools.getScreenWidth(ZendeRaApplication.getInstance());
		window.setAttributes(lp);

		ImageView dialog_close = findViewById(R.id.dialog_close);
		dialog_close.setOnClickListener(this);

		input_code_et1 = findViewById(R.id.input_code_et1);
		input_code_et2 = findViewById(R.id.input_code_et2);
		input_code_et3 = findViewById(R.id.input_code_et3);
		input_code_et4 = findViewById(R.id.input_code_et4);
		input_code_et5 = findViewById(R.id.input_code_et5);
		input_code_et6 = findViewById(R.id.input_code_et6);

		dialog_accept_code_desc_ll = findViewById(R.id.dialog_accept_code_desc_ll);
		dialog_accept_code_sub_title_tv = findViewById(R.id.dialog_accept_code_sub_title_tv);

		dialog_accept_code_activate_tv = findViewById(R.id.dialog_accept_code_activate_tv);
		dialog_accept_code_activate_tv.setOnClickListener(this);

		// Each box is wired to its neighbours. The first has no previous box and the last has no
		// next box, which ends the focus chain at both ends.
		input_code_et1.addTextChangedListener(new EditTextWatcher(input_code_et1,null,input_code_et2));
		input_code_et2.addTextChangedListener(new EditTextWatcher(input_code_et2,input_code_et1,input_code_et3));
		input_code_et3.addTextChangedListener(new EditTextWatcher(input_code_et3,input_code_et2,input_code_et4));
		input_code_et4.addTextChangedListener(new EditTextWatcher(input_code_et4,input_code_et3,input_code_et5));
		input_code_et5.addTextChangedListener(new EditTextWatcher(input_code_et5,input_code_et4,input_code_et6));
		input_code_et6.addTextChangedListener(new EditTextWatcher(input_code_et6,input_code_et5,null));

		input_code_et1.setOnKeyListener(new KeyListener(input_code_et1,null,input_code_et2));
		input_code_et2.setOnKeyListener(new KeyListener(input_code_et2,input_code_et1,input_code_et3));
		input_code_et3.setOnKeyListener(new KeyListener(input_code_et3,input_code_et2,input_code_et4));
		input_code_et4.setOnKeyListener(new KeyListener(input_code_et4,input_code_et3,input_code_et5));
		input_code_et5.setOnKeyListener(new KeyListener(input_code_et5,input_code_et4,input_code_et6));
		input_code_et6.setOnKeyListener(new KeyListener(input_code_et6,input_code_et5,null));
		// All six boxes use the numeric typeface from TypefaceManager.
		input_code_et1.setTypeface(TypefaceManager.getInstance(this.context).getTypeface_num());
		input_code_et2.setTypeface(TypefaceManager.getInstance(this.context).getTypeface_num());
		input_code_et3.setTypeface(TypefaceManager.getInstance(this.context).getTypeface_num());
		input_code_et4.setTypeface(TypefaceManager.getInstance(this.context).getTypeface_num());
		input_code_et5.setTypeface(TypefaceManager.getInstance(this.context).getTypeface_num());
		input_code_et6.setTypeface(TypefaceManager.getInstance(this.context).getTypeface_num());

		// Each description line becomes its own 13sp grey TextView with an 8dp top margin,
		// appended in list order to the description container.
		if(this.inputCodeDesc != null && this.inputCodeDesc.desc != null && this.inputCodeDesc.desc.size() > 0){
			for (int i = 0; i < this.inputCodeDesc.desc.size(); i++) {
				TextView textView = new TextView(context);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.topMargin = Tools.dp2px(context,8);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
				textView.setTextColor(Color.parseColor("#606060"));
				textView.setText(this.inputCodeDesc.desc.get(i));
				dialog_accept_code_desc_ll.addView(textView,layoutParams);
			}
		}
		// The subtitle is set only when the description list is present, even though it reads the
		// separate title field.
		if(this.inputCodeDesc != null && this.inputCodeDesc.desc != null){
			dialog_accept_code_sub_title_tv.setText(this.inputCodeDesc.title);
		}
		try {
			// Like the other analytics calls here, any exception from the event call is swallowed
			// so it cannot break the dialog.
			MobclickAgent.onEvent(context, "input_invite_code_dialog_show");
		} catch (Exception e) {
		}
	}



}
