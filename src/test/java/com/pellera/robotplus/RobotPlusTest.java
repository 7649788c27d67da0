/*
 * End-to-end tests that start RobotPlus inside the example server, with alice as the only admin,
 * and feed it "NAME TEXT" lines. Each sender's received queue then shows the replies. Each test
 * first deletes plugins/, can write its own config.yml before the start, and stops the server
 * afterwards. Replies may arrive after handle returns, so expected ones are polled with a timeout.
 * Silence is checked only after flush has waited out the queued tasks. The last test drives
 * Configuration directly, with no server.
 */
package com.pellera.robotplus;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pellera.robotplus.configurations.Configuration;
import com.pellera.robotplus.configurations.ConfigurationHandler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.bukkit.ExampleServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs in target/test-run (see pom.xml), where the example server keeps plugins/. */
class RobotPlusTest {

    private static final Path CONFIG = Paths.get("plugins", "RobotPlus", "config.yml");
    /**
     * Keys are listed in the order the plug-in reads them. The single keyword is capitalised so
     * that matching in any case can be tested, and cooldown 1 is short enough for the retry loop
     * below to see it run out within 10 seconds.
     */
    private static final String KEYWORDS = "prefix: '&b[Robot] '\nno-permission: '&cNo.'\n"
            + "successfully-reloaded: '&aReloaded.'\ncooldown: 1\nkeywords:\n"
            + "  a:\n    word: Rules\n    message: '&eBe kind.'\n";
    /**
     * Indented so that, appended to KEYWORDS, it becomes a second entry under keywords. Its
     * message has no colour code, so replies carry only the prefix's code.
     */
    private static final String DISCORD = "  b:\n    word: discord\n    message: 'Join us.'\n";

    private ExampleServer server;

    @BeforeEach
    void clean() throws IOException {
        if (Files.exists(Paths.get("plugins"))) {
            try (Stream<Path> files = Files.walk(Paths.get("plugins"))) {
                // A walk lists each folder before its contents, and reversing the order deletes
                // children first, since File.delete fails on a folder that is not empty.
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
    }

    @AfterEach
    void stop() throws InterruptedException {
        // Null when the test never started a server, as in the Configuration test.
        if (server != null) {
            server.stop();
        }
    }

    /**
     * The file is written before the constructor because the constructor enables the plug-in,
     * which reads it then. A null config leaves the disk alone, so the plug-in writes its default.
     */
    private void start(String config) throws Exception {
        if (config != null) {
            Files.createDirectories(CONFIG.getParent());
            Files.writeString(CONFIG, config);
        }
        server = new ExampleServer("alice");
    }

    private void say(String name, String text, String expected) throws InterruptedException {
        server.handle(name + " " + text);
        // Returns null, and fails, if no reply comes within 5 seconds. Only the first queued reply
        // is checked.
        assertEquals(expected, server.sender(name).received.poll(5, TimeUnit.SECONDS));
    }

    private void sayUnanswered(String name, String text) throws InterruptedException {
        server.handle(name + " " + text);
        // Without this wait, a reply still being computed could land after the immediate poll and
        // go unseen.
        server.flush();
        assertNull(server.sender(name).received.poll());
    }

    @Test
    void startWritesTheDefaultConfigAndKeepsAnExistingOne() throws Exception {
        start(null);
        byte[] bundled = RobotPlus.class.getResourceAsStream("/config.yml").readAllBytes();
        assertArrayEquals(bundled, Files.readAllBytes(CONFIG));
        say("bob", "what are the rules", "\u00A7b[Robot] \u00A7fBe kind, no griefing, no spam.");
        server.stop();

        start(KEYWORDS);
        // Byte-equal after the restart, so an existing config is not overwritten by the default.
        assertEquals(KEYWORDS, Files.readString(CONFIG));
    }

    @Test
    void keywordInAnyCaseIsAnsweredOnceForTheFirstNotOnCooldown() throws Exception {
        start(KEYWORDS + DISCORD);
        sayUnanswered("bob", "hello there");
        say("bob", "read the rULes", "\u00A7b[Robot] \u00A7eBe kind.");
        // Rules is on cooldown for bob, so discord answers instead, and only once.
        say("bob", "rules or discord", "\u00A7b[Robot] Join us.");
        // Carl gets discord although rules is listed first in the config, so the word earlier in
        // the chat line wins.
        say("carl", "discord rules", "\u00A7b[Robot] Join us.");
        server.flush();
        // The single reply above must be the only one carl receives.
        assertTrue(server.sender("carl").received.isEmpty());
    }

    @Test
    void cooldownIsPerPlayerRunsOutAndIsLostOnQuit() throws Exception {
        start(KEYWORDS);
        say("bob", "rules", "\u00A7b[Robot] \u00A7eBe kind.");
        sayUnanswered("bob", "rules");
        say("carl", "rules", "\u00A7b[Robot] \u00A7eBe kind.");

        String again = null;
        // Retries every 200 ms, so the test does not depend on the cooldown's exact length.
        for (long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10); again == null && System.nanoTime() < end; ) {
            server.handle("bob rules");
            again = server.sender("bob").received.poll(200, TimeUnit.MILLISECONDS);
        }
        assertEquals("\u00A7b[Robot] \u00A7eBe kind.", again);

        // A known player's name alone is handled as a quit. Bob's answer just above put him on
        // cooldown, so the immediate answer that follows shows the quit cleared it.
        server.handle("bob");
        say("bob", "rules", "\u00A7b[Robot] \u00A7eBe kind.");
    }

    @Test
    void robotCommandChecksSenderAndPermissionAndReloadsFromDisk() throws Exception {
        start(KEYWORDS + DISCORD);
        say("console", "/robot reload", "Console cannot use this command!");
        say("bob", "/robot reload", "\u00A7b[Robot] \u00A7cNo.");
        say("alice", "/robot", "\u00A7b[Robot] Only available command for the moment is : /robot reload");
        // An unknown subcommand gets no reply, not even a usage line.
        sayUnanswered("alice", "/robot unknown");

        Files.writeString(CONFIG, KEYWORDS + "  c:\n    word: hello\n    message: Hi!\n");
        say("alice", "/robot reload", "\u00A7b[Robot] \u00A7aReloaded.");
        say("bob", "hello", "\u00A7b[Robot] Hi!");
        // The keywords that were read before are replaced on reload, not merged, so discord is
        // gone.
        sayUnanswered("bob", "discord");
    }

    @Test
    void configurationsAreHeldByKeySavedAndReloaded() throws Exception {
        Files.createDirectories(Paths.get("plugins"));
        Configuration<String> configuration = new Configuration<>(() -> new File("plugins", "Callers"));
        // add returns the same Configuration, so calls can be chained. An unknown key gives an
        // empty Optional.
        assertFalse(configuration.add("config", "config.yml").get("missing").isPresent());

        ConfigurationHandler handler = configuration.get("config").get();
        handler.set("cooldown", 42);
        configuration.saveAll();
        Path file = Paths.get("plugins", "Callers", "config.yml");
        assertTrue(Files.readString(file).contains("cooldown: 42"));

        Files.writeString(file, Files.readString(file).replace("cooldown: 42", "cooldown: 7"));
        configuration.reloadAll();
        // The handler taken before the reload sees the new value, so reloadAll updates handlers in
        // place.
        assertEquals(7, handler.get("cooldown"));
    }
}
