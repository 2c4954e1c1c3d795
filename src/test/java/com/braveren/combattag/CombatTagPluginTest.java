/*
 * Drives the plugin through the stub server: it is loaded once, then each test plays scripted
 * lines such as "A hit B" and checks the bar and messages fields the stubs record. Players persist
 * across tests in one static map, so every test uses fresh names.
 */
package com.braveren.combattag;

import static org.bukkit.Bukkit.*;
import static org.junit.Assert.*;

import java.nio.file.Path;
import java.util.List;

import org.bukkit.entity.Player;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class CombatTagPluginTest {
    @BeforeClass
    public static void enable() throws Exception {
        load(Path.of("src/test/resources/plugins"));
    }

    @AfterClass
    public static void disable() throws Exception {
        // Stopping with G still tagged checks that disabling the plugin removes active bars.
        play("G join", "/combattagplayer G", "stop");
        assertNull(getPlayerExact("G").bar);
    }

    @Test
    public void hitTagsBothAndBlocksListedCommandsUntilExpiry() throws Exception {
        play("A join", "B join", "A hit B", "B /SPAWN x", "B /tpa");
        Player a = getPlayerExact("A"), b = getPlayerExact("B");
        assertEquals("RED", a.bar.color.name());
        assertTrue(b.bar.title.matches("[01]\\.\\ds"));
        // The tag must expire within this sleep; the next play call runs the timer task first,
        // clearing both tags before B's /spawn is checked.
        Thread.sleep(1100);
        play("B /spawn");
        assertNull(a.bar);
        // Order: /SPAWN x is blocked despite its case and argument, /tpa is not blocked but
        // unknown to the stub, then the expiry notice, then /spawn is let through and is unknown.
        assertEquals(List.of("§cYou cannot use that command in combat.", "Unknown command.", "§7Combat Tag Removed",
                "Unknown command."), b.messages);
    }

    @Test
    public void deathClearsBothTagsAndQuittingInCombatKills() throws Exception {
        play("C join", "D join", "E join", "E hit C cancelled", "C hit D", "D die C");
        Player c = getPlayerExact("C"), e = getPlayerExact("E");
        assertTrue(c.bar == null && getPlayerExact("D").bar == null);
        play("C hit D", "C quit", "E quit");
        assertTrue(c.health == 0 && e.health == 20);
    }

    @Test
    public void adminCommandsNeedPermissionAndAnswerBadArguments() throws Exception {
        play("F join op", "H join", "H /combatclearall", "/combattagplayer", "/combattagplayer Zed",
                "/combatclearplayer", "/combattagplayer H", "F /combattagplayer");
        Player f = getPlayerExact("F"), h = getPlayerExact("H");
        assertEquals(List.of("§cYou do not have permission to use this command."), h.messages);
        assertEquals(List.of("§cThe console must specify a player.", "§cThat player is not online.",
                "§cUsage: /combatclearplayer <player>", "§aCombat tagged §fH§a."), console.messages);
        assertTrue(h.bar != null && f.bar != null);
        play("/combatclearplayer H");
        assertTrue(h.bar == null && f.bar != null);
        play("F /combatclearall");
        assertNull(f.bar);
    }
}
