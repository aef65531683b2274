package com.unity3d.players.privacy;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.unity3d.player.R;

/**
 * Shows the user agreement and privacy policy with Agree and Cancel. Agree stores the protocol key
 * in AdsConstant.SP_NAME, so Privacy skips the dialog from then on; Cancel stores nothing.
 */
public class ProtocolDialog extends Dialog {
    /**
     * Value stored under SP_PROTOCOL_KEY once the user agrees; any value but the default counts.
     */
    private static final int AGREED_SP_PROTOCOL_VALUE = 1;
    private ProtocolDialogCallback callback;

    public interface ProtocolDialogCallback {
        void agree();

        void cancel();
    }

    public ProtocolDialog(Context context) {
        super(context);
    }

    public void setCallback(ProtocolDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_protocol);
        findViewById(R.id.protocol_agree).setOnClickListener(v -> {
            // The key is stored before dismiss and agree. apply updates the in-memory value at
            // once, so the callback already reads the key as set.
            getContext().getSharedPreferences(AdsConstant.SP_NAME, Context.MODE_PRIVATE).edit()
                    .putInt(AdsConstant.SP_PROTOCOL_KEY, AGREED_SP_PROTOCOL_VALUE).apply();
            dismiss();
            // setCallback must have been called before either button is pressed, or this throws
            // NullPointerException.
            callback.agree();
        });
        findViewById(R.id.protocol_cancel).setOnClickListener(v -> {
            dismiss();
            // Cancel writes nothing, so the next launch shows the dialog again.
            callback.cancel();
        });
    }
}
