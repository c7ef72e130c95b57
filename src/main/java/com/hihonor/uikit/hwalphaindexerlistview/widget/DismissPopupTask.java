/*
 * Runnable that dismisses the indexer's popup if one was created; dismissPopup posts it after a
 * delay and showSection cancels it.
 */
package com.hihonor.uikit.hwalphaindexerlistview.widget;

/**
 * 添加到循环队列中的任务
 */
class DismissPopupTask implements Runnable {
    final HwAlphaIndexerListView indexer;

    DismissPopupTask(HwAlphaIndexerListView indexerView) {
        indexer = indexerView;
    }

    @Override
    public void run() {
        if (indexer.popupWindow != null) {
            indexer.popupWindow.dismiss();
        }
    }
}
