/*
 * Redraws the popup's directory list when run; it is posted to the anchor view, so it runs on the
 * UI thread.
 */
package app.gallery;

/**
 * 刷新弹出框中的目录列表
 *
 */
public final class DirectoryRefresher implements Runnable {

    /** 存放的是弹出框 */
    public final DirectoryPopup popup;

    public DirectoryRefresher(DirectoryPopup popup) {

        this.popup = popup;
    }

    @Override
    public void run() {

        popup.adapter.notifyDataSetChanged();
    }
}
