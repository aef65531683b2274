package com.xiaomi.ad.mediation.internal;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import java.util.function.Consumer;

/**
 * Part of the Stand-in for the Xiaomi mediation ad SDK (an ad service, not rebuilt), not of its API: loads answer
 * later on the main looper, and a shown ad is a plain solid block with its kind and one button.
 */
public final class Placeholder {
    /** How long a stand-in load takes, in milliseconds. */
    public static final int LOAD_MILLIS = 300;

    private Placeholder() {
    }

    public static void later(long delayMillis, Runnable action) {
        new Handler(Looper.getMainLooper()).postDelayed(action, delayMillis);
    }

    /** Answers a load after LOAD_MILLIS: the error when the SDK was never made ready, else the ad. */
    public static void load(Runnable loaded, Consumer<MMAdError> failed) {
        later(LOAD_MILLIS, () -> {
            if (MiMoNewSdk.isReady()) {
                loaded.run();
            } else {
                failed.accept(new MMAdError(MMAdError.LOAD_NOT_INITIALIZED));
            }
        });
    }

    /**
     * Adds the ad's block to parent, heightDp high (0: as high as parent). Its button takes the
     * block away, then runs onButton.
     */
    public static View show(ViewGroup parent, int heightDp, int color, String label, String buttonText,
                            Runnable onButton) {
        Context context = parent.getContext();
        FrameLayout ad = new FrameLayout(context);
        ad.setBackgroundColor(color);
        TextView text = new TextView(context);
        text.setText(label);
        text.setTextColor(Color.WHITE);
        ad.addView(text, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        Button button = new Button(context);
        button.setText(buttonText);
        button.setOnClickListener(v -> {
            remove(ad);
            onButton.run();
        });
        ad.addView(button, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        float density = context.getResources().getDisplayMetrics().density;
        parent.addView(ad, new ViewGroup.LayoutParams(-1, heightDp == 0 ? -1 : (int) (heightDp * density)));
        return ad;
    }

    public static boolean isShown(View ad) {
        return ad != null && ad.getParent() != null;
    }

    public static void remove(View ad) {
        if (isShown(ad)) {
            ((ViewGroup) ad.getParent()).removeView(ad);
        }
    }
}
