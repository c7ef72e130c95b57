/*
 * When run, asks the view held by the adapter for a new layout pass.
 */
package app.view.layout;

class LayoutRequester implements Runnable {
    final CutoutLayoutAdapter adapter;

    LayoutRequester(CutoutLayoutAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        this.adapter.view.requestLayout();
    }
}
