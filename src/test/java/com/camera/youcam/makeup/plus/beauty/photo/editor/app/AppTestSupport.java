package com.camera.youcam.makeup.plus.beauty.photo.editor.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.base.ClickUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.HttpRequestUtil;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Waits for the app's background work the way a user waits for a screen: the main looper runs and
 * the condition is checked again, for up to ten seconds.
 */
public class AppTestSupport {

    public static boolean runUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // the app's clock moves on with the waiting, so its delays and animations run out
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * Waits (up to ten seconds) until no app request is still running. A request that outlived its
     * test could open the database while the next test's application is being made, and the two
     * would wait for each other.
     */
    public static void awaitRequests() throws Exception {
        Field field = HttpRequestUtil.class.getDeclaredField("executor");
        field.setAccessible(true);
        ThreadPoolExecutor executor = (ThreadPoolExecutor) field.get(HttpRequestUtil.getInstance());
        runUntil(() -> executor.getActiveCount() == 0);
    }

    /**
     * Forgets the last tap: the screens drop a tap that comes soon after the one before, and their
     * clocks are shared, so a tap of the test run just before could make this test's tap a double.
     */
    public static void forgetLastClick() {
        ReflectionHelpers.setStaticField(MTBaseActivity.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L);
    }

    /**
     * The event bus hands events from background threads to the main thread with one message at a
     * time. An earlier test that ended with that message queued had it dropped, and the bus would
     * wait for it forever; a test that waits for such events calls this first (its leftover events
     * are dropped too).
     */
    public static void releaseMainThreadEvents() throws Exception {
        Field field = EventBus.class.getDeclaredField("mainThreadPoster");
        field.setAccessible(true);
        Object poster = field.get(EventBus.getDefault());
        Field queue = poster.getClass().getDeclaredField("queue");
        queue.setAccessible(true);
        Method poll = queue.getType().getDeclaredMethod("poll");
        poll.setAccessible(true);
        Field active = poster.getClass().getDeclaredField("handlerActive");
        active.setAccessible(true);
        synchronized (poster) {
            while (poll.invoke(queue.get(poster)) != null) {
                // an earlier test's event
            }
            active.set(poster, false);
        }
    }

    /** The next activity started from anywhere in the app whose class is cls, or null. */
    public static Intent nextStarted(Class<?> cls) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                return intent;
            }
        }
        return null;
    }

    /**
     * Whether a control's picture shows a word: drawn (native graphics), it has opaque pixels far
     * lighter or darker than its most common colour, the shape's fill. A plain shape has none.
     */
    public static boolean showsAWord(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        Map<Integer, Integer> counts = new HashMap<>();
        int fill = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixel = bitmap.getPixel(x, y);
                if (Color.alpha(pixel) == 255 && counts.merge(pixel, 1, Integer::sum) > counts.getOrDefault(fill, 0)) {
                    fill = pixel;
                }
            }
        }
        int apart = 0;
        for (Map.Entry<Integer, Integer> colour : counts.entrySet()) {
            if (Math.abs(Color.luminance(colour.getKey()) - Color.luminance(fill)) > 0.2f) {
                apart += colour.getValue();
            }
        }
        return apart >= 10;
    }
}
