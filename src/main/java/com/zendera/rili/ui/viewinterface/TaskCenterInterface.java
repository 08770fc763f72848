/*
 * Callbacks for a task center: account info, task notices or their failure, sign info with a
 * signed flag or its failure, sign-success and task-click messages, and a login request.
 */
package com.zendera.rili.ui.viewinterface;

import com.zendera.rili.entity.AccountInfoEntity;
import com.zendera.rili.entity.TaskEntity;

import java.util.List;

public interface TaskCenterInterface {
    void onLoadAccountInfoSucess(AccountInfoEntity entity);
    void onGetTaskNoticeSucess(List<String> notices);
    void onGetTaskNoticeFail();
    void onLogin();
    void onSignInfoSucess(TaskEntity taskEntity,boolean signed);
    void onSignInfoFail();
    void signSucess(String message);
    void onClickTask(String message);
}
