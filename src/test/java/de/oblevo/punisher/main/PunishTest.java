/*
 * Checks /punisher through ServerRun: each reason adds points, and the sum decides between a
 * warning, jail, a tempban and a permanent ban, each written to the record akte.N in Players.yml
 * and bans also to Banned-Players.yml. /punisher add writes a new reason into both languages.
 * Every test starts in a fresh folder with mod as op and bob online.
 */
package de.oblevo.punisher.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

/** /punisher <reason> <player> and /punisher add. */
public class PunishTest {
	private static final String BOB = ServerRun.uuid("bob");
	private final ServerRun server;

	public PunishTest() throws Exception {
		server = new ServerRun();
		// Cooldown 0 lets mod punish bob several times in a row; edit restarts the server, so it
		// runs before setUpJail joins mod.
		server.edit("Config.yml", "P.options.cooldowninsec", 0);
		server.setUpJail();
		server.run("join bob", "bob give STONE 5");
	}

	@Test
	public void pointsAddUpFromWarnToJailToTempbanToBan() throws Exception {
		String out = server.run("mod /punisher insult bob");
		assertTrue(out, out.contains("[bob] bob, you have been warned for Insult."));
		assertTrue(out, out.contains("[mod] mod warned bob for Insult."));
		assertTrue(server.yaml("Players.yml").getString(BOB + ".akte.0").startsWith("warn,insult,mod,"));

		out = server.run("mod /punisher insult bob");
		assertTrue(out, out.contains("[bob] bob, you have been jailed for Insult: mine off 20 jail points."));
		assertTrue(out, out.contains("bob teleported to world 5.0 64.0 5.0"));
		// Jail swaps his five stones for one wooden pickaxe.
		assertTrue(server.run("bob inv").contains("bob inventory: 0:WOOD_PICKAXEx1\n"));
		out = server.run("mod /punisher insult bob");
		assertTrue(out, out.contains("[mod] mod jailed bob for Insult (40 jail points)."));
		YamlConfiguration players = server.yaml("Players.yml");
		assertEquals("yes", players.getString(BOB + ".statusjail"));
		// Jail points add up, 20 + 40 = 60, and three insults give 30 strafpoints, 10 each.
		assertEquals(60, players.getInt(BOB + ".jailpunkte"));
		assertEquals(30, players.getInt(BOB + ".strafpoints"));

		out = server.run("mod /punisher insult bob", "mod /punisher insult bob");
		// The tempban's end day: now plus 3 days of milliseconds, 3 * 24 * 3600 * 1000, in the
		// file's dd-MM-yyyy form.
		String end = new SimpleDateFormat("dd-MM-yyyy").format(new Date(System.currentTimeMillis() + 3 * 24L * 3600 * 1000));
		assertTrue(out, out.contains("bob was kicked: You are banned for insult from "));
		assertTrue(out, out.contains("[mod] mod banned a player for Insult: 3 Tage."));
		assertTrue(server.yaml("Banned-Players.yml").getString(BOB).startsWith("Insult,mod,"));
		assertTrue(server.yaml("Banned-Players.yml").getString(BOB).contains("," + end + " "));
		// Records count from 0, so the fifth punishment is akte.4.
		assertTrue(server.yaml("Players.yml").getString(BOB + ".akte.4").startsWith("tempban,insult,mod,"));

		server.run("mod /unban bob", "join bob");
		// On top of the points he holds, one hacking brings a permanent ban.
		out = server.run("mod /punisher hacking bob");
		assertTrue(out, out.contains("bob was kicked: You are banned for good for hacking since "));
		assertTrue(server.yaml("Banned-Players.yml").getString(BOB).endsWith(",permanent"));
		assertTrue(server.yaml("Players.yml").getString(BOB + ".akte.5").startsWith("ban,hacking,mod,"));
	}

	@Test
	public void aWarnStaysAWarnWhenTheSameReasonIsOlderThanDaystoforget() throws Exception {
		// Seeds bob with 10 strafpoints and one insult warning from years ago, older than
		// daystoforget.
		server.edit("Players.yml", BOB + ".strafpoints", 10, BOB + ".akte.0", "warn,insult,mod,01-02-2020 10:00:00,01-02-2020 10:00:00,0");
		server.run("join mod op", "join bob");
		assertTrue(server.run("mod /punisher insult bob").contains("[bob] bob, you have been warned for Insult."));
		// The new entry follows the seeded one as akte.1.
		assertTrue(server.yaml("Players.yml").getString(BOB + ".akte.1").startsWith("warn,insult,"));
	}

	@Test
	public void fewPointsOnlyTellTheModerator() throws Exception {
		assertTrue(server.run("mod /punisher spam bob").contains("[mod] Too few points for a punishment."));
		// Too few points writes no record.
		assertNull(server.yaml("Players.yml").getString(BOB + ".akte.0"));
	}

	@Test
	public void wrongInputGetsItsMessage() throws Exception {
		assertTrue(server.run("mod /punisher nonsense bob").contains("[mod] This reason is unknown."));
		assertTrue(server.run("mod /punisher insult ghost").contains("[mod] This player is not online."));
		assertTrue(server.run("mod /punisher insult").contains("[mod] Use: /punisher <reason> <player>"));
		assertTrue(server.run("mod /punisher").contains("[mod] /punisher <reason> <player> |"));
		assertTrue(server.run("bob /punisher insult mod").contains("[bob] You may not do that."));
		// A 60 second cooldown makes the second punishment in a row wait; only akte.0 is written.
		server.edit("Config.yml", "P.options.cooldowninsec", 60);
		String out = server.run("join mod op", "join bob", "mod /punisher insult bob", "mod /punisher insult bob");
		assertTrue(out, out.contains("[mod] Wait a moment before you punish bob again."));
		assertNull(server.yaml("Players.yml").getString(BOB + ".akte.1"));
	}

	@Test
	public void addWritesTheReasonForBothLanguages() throws Exception {
		// Arguments are key, display name, points, tempban days and jail points; success prints
		// nothing.
		assertEquals("", server.run("mod /punisher add toxic Toxic 15 2 5"));
		YamlConfiguration config = server.yaml("Config.yml");
		for (String language : new String[] {"english", "german"}) {
			assertEquals(15, config.getInt("P." + language + ".punishpoints.toxic"));
			// Tempban days are stored with ,d after the number.
			assertEquals("2,d", config.getString("P." + language + ".tempban.toxic"));
			assertEquals(5, config.getInt("P." + language + ".jailpoints.toxic"));
		}
		assertEquals("Toxic", server.yaml("English.yml").getString("P.reason.toxic"));
		// The new reason joins the completions after the ones from the fresh Config.yml.
		assertTrue(server.run("mod tab /punisher").contains("[spam, insult, hacking, toxic]"));
		// Its 15 points on their own give a warning.
		assertTrue(server.run("mod /punisher toxic bob").contains("[bob] bob, you have been warned for Toxic."));
	}

	@Test
	public void addWithANonNumberChangesNothing() throws Exception {
		String out = server.run("mod /punisher add toxic Toxic 15 two 5");
		assertTrue(out, out.contains("[mod] Use: /punisher add <reason> <name> <points> <tempbandays> <jailpoints>, with numbers."));
		// A non-number is answered with the usage, not an error, and writes nothing.
		assertFalse(out, out.contains("Error"));
		assertNull(server.yaml("Config.yml").getString("P.english.punishpoints.toxic"));
		assertNull(server.yaml("English.yml").getString("P.reason.toxic"));
		assertTrue(server.run("mod /punisher add toxic Toxic 15").contains("[mod] Use: /punisher add <reason>"));
	}
}
