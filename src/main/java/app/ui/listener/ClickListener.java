/*
 * Ties a fixed list position to a click so that the shared handler gets that position and the
 * tapped view on every tap.
 */
package app.ui.listener;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    final ItemClickHandler handler;
    final int position;

    public ClickListener(ItemClickHandler handler, int position) {
        this.handler = handler;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        handler.onItemClick(position, v);
    }

    public interface ItemClickHandler {
        void onItemClick(int position, View view);
    }
}
