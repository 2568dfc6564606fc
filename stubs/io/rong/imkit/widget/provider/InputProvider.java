// Stand-in for RongCloud IM's input plug-in base (io.rong.imkit.widget.provider.InputProvider): an extension button
// of the stand-in chat screen, which sends what it produces into the open conversation.
package io.rong.imkit.widget.provider;

import android.content.Intent;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imkit.fragment.ConversationFragment;

public abstract class InputProvider {
    protected final RongContext context;
    /** The chat screen whose button was tapped last. */
    protected ConversationFragment fragment;

    protected InputProvider(RongContext context) {
        this.context = context;
    }

    public abstract static class ExtendProvider extends InputProvider {
        protected ExtendProvider(RongContext context) {
            super(context);
        }

        public abstract String getTitle();

        public abstract void onPluginClick(View view);
    }

    public void setFragment(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
