/*
 * Click listener that sets the static closeClicked flag on MraidView before calling close, so the
 * flag is already set while close runs.
 */
package com.inmobi.androidsdk.ai.mraidview;

import android.view.View;

/**
 * Marks the close as clicked and closes the view.
 */
class CloseClickListener implements View.OnClickListener {

    final MraidView view;

    CloseClickListener(final MraidView aView) {
        view = aView;
    }

    @Override
    public void onClick(View v) {

        MraidView.closeClicked = true;
        view.close();
    }
}
