/*
 * Compares the SHA-1 fingerprint of the app's own first signing certificate with an expected
 * value. The fingerprint is computed once in the constructor: the package signature is read,
 * parsed as an X.509 certificate, and its encoded form is digested and written as colon-separated
 * upper-case hex. checkSign takes the expected value from ParamsNativeManager.getSignEntity and
 * returns the result of check, which needs that value set and equal after trimming both sides.
 */
package com.zendera.rili.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.zendera.rili.Manager.ParamsNativeManager;
import com.zendera.rili.entity.AppSignEntity;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class SignCheckUtils {
    //打印Tag
    private static final String TAG = "SignCheckUtils";
    //当前应用所用的数字签名 SHA-1 值
    private String cer = null;
    //公共的 上下文环境
    private Context context;
    //真实的数字签名 SHA-1 值
    private String realCer = null;

    /**
     * With no expected value, realCer stays null, so check returns false until setRealCer supplies
     * one.
     */
    public SignCheckUtils(Context context) {
        super();
        this.context = context;
        this.cer = this.getCertificateSHA1Fingerprint();
    }

    public SignCheckUtils(Context context, String realCer) {
        super();
        this.context = context;
        this.realCer = realCer;
        this.cer = this.getCertificateSHA1Fingerprint();
    }

    public String getRealCer() {
        return realCer;
    }

    public void setRealCer(String realCer) {
        this.realCer = realCer;
    }

    /**
     * 获取当前应用签名的 SHA1 值
     */
    public String getCertificateSHA1Fingerprint() {
        //获取包管理器
        PackageManager pm = this.context.getPackageManager();
        //当前应用的包名
        String packageName = this.context.getPackageName();
        int flags = PackageManager.GET_SIGNATURES;
        PackageInfo packageInfo = null;
        try {
            //获取packagemanager的组件信息
            packageInfo = pm.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //获取应用签名证书
        byte[] cert = packageInfo.signatures[0].toByteArray();
        //将证书变成 输入流
        ByteArrayInputStream input = new ByteArrayInputStream(cert);
        //证书工厂类
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X509");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //X509 证书，X.509 是一种非常通用的证书格式
        X509Certificate c = null;
        try {
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String hexString = null;
        try {
            //摘要算法的类，这里使用 SHA1
            MessageDigest md = MessageDigest.getInstance("SHA1");
            //计算证书的 SHA1 摘要
            byte[] publicKey = md.digest(c.getEncoded());
            //字节到十六进制的格式转换
            hexString = byte2HexFormatted(publicKey);

        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        return hexString;
    }

    /**
     * 字节到十六进制的格式转换
     */
    private String byte2HexFormatted(byte[] arr) {
        // Each byte becomes two hex digits followed by a colon, except the last byte. A 20-byte
        // SHA-1 digest therefore gives 59 characters.
        StringBuilder str = new StringBuilder(arr.length * 2);
        for (int i = 0; i < arr.length; i++) {
            // Integer.toHexString sign-extends the byte. For example, byte -1 gives "ffffffff" and
            // keeps the last two digits as "FF", while byte 10 gives "a" and is padded to "0A".
            String h = Integer.toHexString(arr[i]);
            int l = h.length();
            if (l == 1) h = "0" + h;
            if (l > 2) h = h.substring(l - 2, l);
            str.append(h.toUpperCase());
            if (i < (arr.length - 1)) str.append(':');
        }
        return str.toString();
    }

    /**
     * 检验方法
     */
    private boolean check() {
        // Both values are trimmed before the comparison, so surrounding whitespace never causes a
        // mismatch.
        if (this.realCer != null) {
            this.cer = this.cer.trim();
            this.realCer = this.realCer.trim();
            if (this.cer.equals(this.realCer)) {
                Log.e(TAG, "签名校验通过");
                return true;
            } else {
                Log.e(TAG, "签名校验失败");
            }
        } else {
            Log.e(TAG, "未给定真实的签名 SHA-1 值");
        }
        return false;
    }

    /**
     * Returns false when no sign entity is available. Otherwise its signSSH field serves as the
     * expected fingerprint.
     */
    public static boolean checkSign(Context mContext){
        AppSignEntity signEntity = ParamsNativeManager.getSignEntity(new AppSignEntity());
        if(signEntity != null){
           return   new SignCheckUtils(mContext,signEntity.signSSH).check();
        }else {
            return  false;
        }
    }
}
