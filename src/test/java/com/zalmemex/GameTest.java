/*
 * Base class for tests that drive the real desktop game: the first test class to run starts it on
 * its own thread with no save file, and later classes reuse it. Test code runs off the render
 * thread, so gl posts work to that thread and waits for the result. tap and drag feed touches in
 * world coordinates straight to the current input processor, and every logged message is kept for
 * logged to search.
 */
package com.zalmemex;

import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.math.Vector2;
import com.zalmemex.Screens.MenuScreen;
import com.zalmemex.desktop.DesktopLauncher;
import org.junit.BeforeClass;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.fail;

/**
 * Starts the game once per test class as DesktopLauncher does (LWJGL3, under Xvfb in CI) and lets
 * tests act on the render thread, touch the screen through the input processor and read the log.
 */
public abstract class GameTest {
    /**
     * Shared by every test class and never cleared, so a message logged by an earlier test still
     * matches logged; guarded by its own monitor because the render thread writes it while tests
     * read it.
     */
    protected static final List<String> log = new ArrayList<>();
    protected static Thread appThread;

    @BeforeClass
    public static void startGame() throws Exception {
        // appThread is static, so the game starts only once per JVM however many subclasses run.
        if (appThread != null) return;
        // Deleting the save file before launch makes the game begin with a new user.
        new File("user.dat").delete();
        // DesktopLauncher.main blocks inside the render loop, so it needs a thread of its own.
        appThread = new Thread(() -> DesktopLauncher.main(new String[0]));
        appThread.start();
        waitFor(() -> Gdx.app != null && ScreenManager.getCurrentScreen() instanceof MenuScreen);
        gl(() -> Gdx.app.setApplicationLogger(new ApplicationLogger() {
            public void log(String tag, String message) { synchronized (log) { log.add(message); } }
            public void log(String tag, String message, Throwable exception) { log(tag, message); }
            public void error(String tag, String message) { log(tag, message); }
            public void error(String tag, String message, Throwable exception) { log(tag, message); }
            public void debug(String tag, String message) { log(tag, message); }
            public void debug(String tag, String message, Throwable exception) { log(tag, message); }
        }));
    }

    /** Runs on the render thread and returns its result. */
    protected static <T> T gl(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        Gdx.app.postRunnable(task);
        // Waits at most 20 seconds; an exception thrown by the call comes back wrapped in an
        // ExecutionException.
        return task.get(20, TimeUnit.SECONDS);
    }

    protected static void gl(Runnable run) throws Exception {
        gl(() -> { run.run(); return null; });
    }

    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        // Polls every 50 ms for up to 30 seconds, then fails the test.
        while (System.currentTimeMillis() < end) {
            try {
                if (Gdx.app != null && condition.call()) return;
            } catch (NullPointerException notYet) {
                // the game is still starting
            }
            Thread.sleep(50);
        }
        fail("timed out");
    }

    protected static void waitOnGl(Callable<Boolean> condition) throws Exception {
        waitFor(() -> gl(condition));
    }

    /** Lets the game render a few frames. */
    protected static void frames(int count) throws Exception {
        // Each empty task must run on the render thread before the next is posted, so the calls
        // span successive passes of the render loop.
        for (int i = 0; i < count; i++) gl(() -> { });
    }

    /** A press and release at a point in world units (y up), through the screen's input. */
    protected static void tap(float x, float y) throws Exception {
        drag(x, y, x, y);
    }

    protected static void drag(float x, float y, float toX, float toY) throws Exception {
        // All seven events go in one task, so no frame is drawn mid-gesture; e.g. drag(271, 300,
        // 271, 700) sends moves at y 380, 460, 540, 620 and 700.
        gl(() -> {
            InputProcessor input = Gdx.input.getInputProcessor();
            input.touchDown(screenX(x), screenY(y), 0, 0);
            for (int i = 1; i <= 5; i++) {
                input.touchDragged(screenX(x + (toX - x) * i / 5), screenY(y + (toY - y) * i / 5), 0);
            }
            input.touchUp(screenX(toX), screenY(toY), 0, 0);
        });
        frames(2);
    }

    /** Taps the middle of an actor. */
    protected static void tap(Actor actor) throws Exception {
        Vector2 point = gl(() -> actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        tap(point.x, point.y);
    }

    private static int screenX(float x) {
        return Math.round(x * Gdx.graphics.getWidth() / GameData.vWidth);
    }

    private static int screenY(float y) {
        // Screen y grows downward, so world y is flipped before scaling: with a window as tall as
        // vHeight, y 300 becomes vHeight - 300.
        return Math.round((GameData.vHeight - y) * Gdx.graphics.getHeight() / GameData.vHeight);
    }

    protected static boolean logged(String text) {
        synchronized (log) {
            for (String line : log) if (line.contains(text)) return true;
        }
        return false;
    }

    /** The first actor of a class on a stage. */
    @SuppressWarnings("unchecked")
    protected static <T extends Actor> T find(Stage stage, Class<T> type) {
        for (Actor actor : stage.getActors()) if (type.isInstance(actor)) return (T) actor;
        return null;
    }
}
