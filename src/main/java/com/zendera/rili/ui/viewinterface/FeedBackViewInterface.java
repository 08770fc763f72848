/*
 * Callbacks for a feedback screen: loaded messages or a load failure with code and error text, the
 * submit result wrapped in BaseEntity or a bare submit failure, and a tip text.
 */
package com.zendera.rili.ui.viewinterface;

import com.zendera.rili.entity.BaseEntity;
import com.zendera.rili.entity.CreateFeedbackResponseEntity;
import com.zendera.rili.entity.LeaveMessagesEntity;

public interface FeedBackViewInterface {

    void onLoadMessagesSucess(LeaveMessagesEntity baseEntity);
    void onSubmitSucessResponse(BaseEntity<CreateFeedbackResponseEntity> responseEntityBaseEntity);
    void onSubmitFail();
    void onLoadMessageFail(String code,String erromassge);
    void onTipComes(String content);
}
