package com.evdano.games.moves.stackball;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the stub servers on localhost and points the app's settings at them before the app
 * starts, as the README's start does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected static StubServer server;
    protected static Path locations;

    @BeforeClass
    public static void startServers() throws IOException {
        if (server == null) {
            locations = Files.createTempFile("locations", ".txt");
            server = StubServer.start(0, locations);
        }
        String host = "http://127.0.0.1:" + server.getPort();
        System.setProperty("stat.upload.host", host);
        System.setProperty("time.service.host", host);
        System.setProperty("date.page.url", host + "/");
        System.setProperty("ip.location.url", host + "/json/");
    }

    /**
     * Names a file holding the text under a system property the stand-ins read.
     */
    protected static void setFileProperty(String property, String content) throws IOException {
        Path file = Files.createTempFile(property, ".json");
        Files.write(file, content.getBytes(StandardCharsets.UTF_8));
        System.setProperty(property, file.toString());
    }

    /**
     * Runs the main thread's queue until the condition holds, for at most 10 s.
     */
    protected static void await(BooleanSupplier condition) {
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > deadline) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
