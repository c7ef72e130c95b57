/*
 * Adds the indexer's current section to accessibility events and uses the view's lowerCaseMap
 * entry as the event's content description. When no section has been selected, the event keeps
 * only what the default initialization gives it.
 */
package com.hihonor.uikit.hwalphaindexerlistview.widget;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

/**
 * 无障碍视图委托的辅助功能服务
 */
class IndexerAccessibilityDelegate extends View.AccessibilityDelegate {
    final HwAlphaIndexerListView indexer;

    /**
     * 构造函数
     *
     * @param indexerView AlphaIndexerListView 侧边栏字母索引表
     */
    IndexerAccessibilityDelegate(HwAlphaIndexerListView indexerView, DismissPopupTask dismissPopupTask) {
        super();
        indexer = indexerView;
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        if (host != null && event != null) {
            super.onInitializeAccessibilityEvent(host, event);
            if (indexer.currentSection == null) {
                return;
            }
            // Sections outside the root portrait list have no map entry, so their description is
            // null.
            String charDes = (String) indexer.lowerCaseMap.get(indexer.currentSection);
            event.getText().add(indexer.currentSection);
            event.setContentDescription(charDes);
        }
    }
}
