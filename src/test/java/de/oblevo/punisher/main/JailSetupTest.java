/*
 * Checks the jail setup commands and the repeating task through ServerRun: bone clicks mark points
 * that /punisher prison and /punisher ore store in Config.yml as world,x,y,z,yaw,pitch, warp
 * stores where the player stands, /akte pages a player's record, and a tick of the task fills ore
 * spots and lowers points. Each test starts on a fresh folder, and setUpJail is called only where
 * a test needs the full jail.
 */
package de.oblevo.punisher.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.time.LocalTime;

import org.bukkit.Material;
import org.junit.Test;

/** The bone, warp, ore, prison, completion, records and the repeating task. */
public class JailSetupTest {
	private final ServerRun server;

	public JailSetupTest() throws Exception {
		server = new ServerRun();
		// Only mod is an op; bob gets a bone too, so the tests can show that his clicks and
		// commands have no effect.
		server.run("join mod op", "join bob", "mod give BONE", "bob give BONE");
	}

	@Test
	public void theBoneMarksTwoPointsThatPrisonStores() throws Exception {
		String out = server.run("mod left 1 2 3", "mod right 4 5 6", "mod right 7 8 9", "mod /punisher prison");
		assertTrue(out, out.contains("[mod] Point 1 set."));
		// Splitting on the phrase and subtracting one counts its matches: the two right clicks
		// yield it once.
		assertEquals(out, 1, out.split("Point 2 set").length - 1);
		assertTrue(out, out.contains("[mod] The prison is set."));
		assertEquals("world,1.0,2.0,3.0,0.0,0.0", server.yaml("Config.yml").getString("P.jail.prison.location.1"));
		assertEquals("world,4.0,5.0,6.0,0.0,0.0", server.yaml("Config.yml").getString("P.jail.prison.location.2"));
		// A click by bob, who is no op, prints nothing.
		assertEquals("", server.run("bob left 1 2 3"));
	}

	@Test
	public void prisonWantsBothPointsAndItsPermission() throws Exception {
		assertTrue(server.run("mod left 1 2 3", "mod /punisher prison").contains("[mod] Set point 1 and point 2 with a bone first."));
		assertTrue(server.run("bob /punisher prison").contains("[bob] You may not do that."));
		assertNull(server.yaml("Config.yml").getString("P.jail.prison"));
	}

	@Test
	public void warpStoresThePlayersPlace() throws Exception {
		assertTrue(server.run("mod tp 1 64 2", "mod /punisher warp in").contains("[mod] The jail entry is set."));
		assertTrue(server.run("mod tp 3 65 4", "mod /punisher warp out").contains("[mod] The jail exit is set."));
		assertEquals("world,1.0,64.0,2.0,0.0,0.0", server.yaml("Config.yml").getString("P.jail.inspawnpoint"));
		assertEquals("world,3.0,65.0,4.0,0.0,0.0", server.yaml("Config.yml").getString("P.jail.outspawnpoint"));
		assertTrue(server.run("mod /punisher warp").contains("[mod] Use: /punisher warp <in|out>"));
		assertTrue(server.run("bob /punisher warp in").contains("[bob] You may not do that."));
	}

	@Test
	public void oreStoresPointOneUnderItsNumber() throws Exception {
		assertTrue(server.run("mod /punisher ore 3").contains("[mod] Set point 1 with a bone first."));
		// The left click is kept although the number 12 is refused, so ore 3 below still finds
		// point 1.
		assertTrue(server.run("mod left 7 63 5", "mod /punisher ore 12").contains("[mod] Use: /punisher ore <0-9>"));
		assertTrue(server.run("mod /punisher ore 3").contains("[mod] Ore spot 3 set."));
		assertEquals("world,7.0,63.0,5.0,0.0,0.0", server.yaml("Config.yml").getString("P.jail.ore.3"));
		assertNull(server.yaml("Config.yml").getString("P.jail.ore.12"));
	}

	@Test
	public void completionGivesReasonsThenPlayers() {
		assertTrue(server.run("mod tab /punisher").contains("mod completions: [spam, insult, hacking]"));
		assertTrue(server.run("mod tab /punisher spam").contains("mod completions: [mod, bob]"));
	}

	@Test
	public void recordsListTenEntriesAPage() throws Exception {
		// Eleven path and value pairs, akte.0 to akte.10 under bob's UUID: ten spam warnings and
		// one insult warning, which lands alone on page 1.
		Object[] records = new Object[22];
		for (int i = 0; i < 11; i++) {
			records[2 * i] = ServerRun.uuid("bob") + ".akte." + i;
			records[2 * i + 1] = (i < 10 ? "warn,spam" : "warn,insult") + ",mod,01-02-2026 10:00:00,01-02-2026 10:00:00,0";
		}
		server.edit("Players.yml", records);
		// edit restarted the server, so both players join again.
		server.run("join mod op", "join bob");
		String page0 = server.run("bob /akte 0");
		assertTrue(page0, page0.contains("[bob] Record of bob:"));
		// Page 0 lists ten entries, all spam.
		assertEquals(page0, 10, page0.split("for spam").length - 1);
		assertTrue(server.run("bob /akte 1").contains("[bob] #10 01-02-2026 10:00:00 warning for insult by mod"));
		assertTrue(server.run("mod /akte bob 1").contains("[mod] #10 01-02-2026 10:00:00 warning for insult by mod"));
		assertTrue(server.run("bob /akte 2").contains("[bob] Your record holds no entries on this page."));
		assertTrue(server.run("mod /akte bob 2").contains("[mod] This record holds no entries on this page."));
		assertTrue(server.run("bob /akte").contains("[bob] Use: /akte <page>"));
		assertTrue(server.run("mod /akte bob 2 3").contains("[mod] Use: /akte <player> <page>"));
		// bob, no op, may not read another player's record.
		assertFalse(server.run("bob /akte mod 0").contains("Record of"));
		assertTrue(server.run("console /akte 0").contains("[console] /akte <page>"));
	}

	@Test
	public void theTaskDoesNothingWhileSicherungIsOn() {
		server.setUpJail();
		// With P.sicherung at its value from the fresh Config.yml, the tick prints nothing and
		// sets no ore, here at spot 0.
		assertEquals("", server.run("tick"));
		assertEquals(Material.AIR, ServerRun.block(10, 63, 5));
	}

	@Test
	public void theTaskAddsOreWhileAtMostFourSpotsHoldOre() throws Exception {
		server.edit("Config.yml", "P.sicherung", "off");
		server.setUpJail();
		// Four of the ten spots hold ore, at most four, so one tick adds one; with five the next
		// tick adds none.
		assertEquals("", server.run("block 10 63 5 IRON_ORE", "block 11 63 5 IRON_ORE", "block 12 63 5 IRON_ORE", "block 13 63 5 IRON_ORE", "tick"));
		assertEquals(5, ores());
		server.run("tick");
		assertEquals(5, ores());
	}

	@Test
	public void theTaskLowersThePointsAtTheExpirationTime() throws Exception {
		server.run("mod /punisher insult bob");
		LocalTime now = LocalTime.now();
		// Expiration hour and minute are set to now, so the two ticks fall in that minute and take
		// the per-day 3 off bob's strafpoints.
		server.edit("Config.yml", "P.sicherung", "off", "P.options.expirationhour", now.getHour(), "P.options.expirationminutes", now.getMinute(),
				"P.options.expirationperdaypoint", 3);
		server.setUpJail();
		server.run("tick", "tick");
		assertEquals(7, server.yaml("Players.yml").getInt(ServerRun.uuid("bob") + ".strafpoints"));
	}

	/**
	 * Counts iron ore at x 10 to 19, y 63, z 5, the ten ore spots setUpJail stores.
	 */
	private static int ores() {
		int ores = 0;
		for (int x = 10; x < 20; x++) {
			ores += ServerRun.block(x, 63, 5) == Material.IRON_ORE ? 1 : 0;
		}
		return ores;
	}
}
