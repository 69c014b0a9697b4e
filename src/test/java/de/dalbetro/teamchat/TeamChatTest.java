/*
 * Runs the TeamChat plug-in end to end: each test starts a StubServer on a temporary plugins
 * folder, feeds it console lines, and compares everything printed to standard output with the
 * expected lines in order. `start` must run before `assertOutput`, because it points System.out at
 * the shared buffer before the plug-in is enabled. Messages sent to a player come out prefixed
 * with the player's name in brackets, while console messages have no prefix.
 */
package de.dalbetro.teamchat;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.StubServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TeamChatTest {
	
	private static final String PREFIX = "§8[§cTeamChat§8] ";
	private static final String ENABLED = PREFIX + "§cTeamChat §7wurde §aaktiviert§7!";
	
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	
	/**
	 * The server puts config.yml in a folder named after plugin.yml's name, which these tests take
	 * to be TeamChat; creating the folder lets a test write a config before the server starts.
	 */
	private Path file() throws Exception {
		return Files.createDirectories(folder.getRoot().toPath().resolve("TeamChat")).resolve("config.yml");
	}
	
	private StubServer start(String... lines) throws Exception {
		// Redirecting before the server is built captures the enable message as the first line.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		StubServer server = new StubServer(folder.getRoot());
		for(String line : lines) {
			server.run(line);
		}
		return server;
	}
	
	private void assertOutput(String... lines) throws Exception {
		assertEquals(List.of(lines), out.toString("UTF-8").lines().toList());
	}
	
	@Test
	public void enableWritesDefaultsKeepsEditsAndDisableAnnounces() throws Exception {
		start("stop");
		assertOutput(ENABLED, PREFIX + "§cTeamChat §7wurde §cdeaktiviert§7!");
		// A fresh start leaves a five-line config.yml.
		assertEquals(5, Files.readAllLines(file()).size());
		Files.writeString(file(), "trigger: '#'");
		start();
		// Still five lines after a restart with only the trigger written, so missing defaults are
		// added while the edited trigger stays first.
		assertEquals(5, Files.readAllLines(file()).size());
		assertEquals("trigger: '#'", Files.readAllLines(file()).get(0));
	}
	
	@Test
	public void teamChatReachesOnlyReceiversAndLeavesOtherChatPublic() throws Exception {
		// Alice has the two permissions named one by one, Bob only teamchat.*, and Carl none;
		// since the stub matches permission strings exactly, the plug-in must accept either form.
		start("join Alice teamchat.chat teamchat.recieve", "join Bob teamchat.*", "join Carl",
				"chat Alice @Hallo &lTeam", "chat Bob @", "chat Alice Hallo", "chat Carl @Hallo");
		String team = PREFIX + "§aAlice §8>> §eHallo §lTeam";
		// Bob's bare @ only earns him an error, Alice's plain message and Carl's @ message go to
		// everyone unchanged, and &l in the team message becomes §l.
		assertOutput(ENABLED, "[Alice] " + team, "[Bob] " + team, "[Bob] " + PREFIX + "§cDu musst eine Nachricht schreiben!",
				"[Alice] <Alice> Hallo", "[Bob] <Alice> Hallo", "[Carl] <Alice> Hallo",
				"[Alice] <Carl> @Hallo", "[Bob] <Carl> @Hallo", "[Carl] <Carl> @Hallo");
	}
	
	@Test
	public void triggerIsRemovedLiterallyFromTheMessage() throws Exception {
		Files.writeString(file(), "trigger: '.'");
		start("join Alice teamchat.*", "chat Alice .Hallo");
		assertOutput(ENABLED, "[Alice] " + PREFIX + "§aAlice §8>> §eHallo");
	}
	
	@Test
	public void reloadNeedsPlayerAndPermissionThenReadsEditedFile() throws Exception {
		// The console and Bob are refused before the file changes, so only Alice's reload can pick
		// up the new chat format.
		StubServer server = start("join Alice teamchat.*", "join Bob", "cmd console treload", "cmd Bob treload");
		Files.writeString(file(), "messages.chat: '&b%PLAYER%: %MESSAGE%'");
		server.run("cmd Alice treload");
		server.run("chat Alice @Neu");
		assertOutput(ENABLED, PREFIX + "§cDu musst ein Spieler sein!", "[Bob] " + PREFIX + "§cDu hast keine Rechte auf diesen Befehl!",
				"[Alice] " + PREFIX + "§7Die Config wurde neugeladen!", "[Alice] §bAlice: Neu");
	}
	
}
