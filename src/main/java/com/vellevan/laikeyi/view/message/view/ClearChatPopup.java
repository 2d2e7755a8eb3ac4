/*
 * Configures the shared delete-confirmation popup for clearing a chat: it sets the warning that
 * deleting clears the chat history, plus the delete and cancel button labels.
 */
package com.vellevan.laikeyi.view.message.view;

import android.content.Context;

import com.vellevan.laikeyi.widget.popupwindow.MsgDeletePopUpWindow;

public class ClearChatPopup extends MsgDeletePopUpWindow {


    public ClearChatPopup(Context context, MsgDeletePopUpWindow.DeleteConfirmListener deleteConfirmListener) {
        super(context, deleteConfirmListener);
        setMsg("删除后将清空聊天记录");
        setDeleteText("删除");
        setCancelText("取消");
    }
}
