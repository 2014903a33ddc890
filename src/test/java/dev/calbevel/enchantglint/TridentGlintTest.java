/*
 * Checks that a thrown trident entity is drawn with a glint coloured from the enchanted stack
 * behind it, and the order in which TridentThrowStackCache.resolve picks that stack. A recorded
 * throw comes before the owner's hands, and the main hand comes before the off hand. release
 * throws through the trident item, resolve and spawnPlayer build fresh owners and tridents, and
 * last picks the newest entity. drawThrown renders that entity and decodes the colour code out of
 * every glint vertex's u coordinate. Both tests share one client and world, so entities and
 * remembered throws from one test stay for the next.
 */
package dev.calbevel.enchantglint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_10073;
import net.minecraft.class_1268;
import net.minecraft.class_1685;
import net.minecraft.class_1753;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1835;
import net.minecraft.class_1893;
import net.minecraft.class_1921;
import net.minecraft.class_1937;
import net.minecraft.class_287;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_746;
import net.minecraft.class_955;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J17: a thrown trident glints in the colours of the stack that was thrown. */
class TridentGlintTest {
	static class_310 client;
	/**
	 * The world of the shared client; thrown tridents and spawned players are appended to its
	 * entity list.
	 */
	static class_1937 world;

	@BeforeAll
	static void startGame() throws Exception {
		client = TestGame.start(Map.of());
		world = client.field_1687;
	}

	@Test
	void thrownTridentGlintsInTheThrownStacksPalette() {
		class_746 player = client.field_1724;
		// Two enchantments, so the expected palette comes from more than one colour.
		class_1799 trident = TestGame.enchanted(class_1802.field_8547, class_1893.field_9120, 3, class_1893.field_9106, 5);
		player.method_6122(class_1268.field_5808, trident);
		// Held 20 ticks, the throw goes through and empties the main hand.
		assertTrue(release(player, trident, 20));
		assertTrue(player.method_6047().method_7960());
		assertEquals(trident.method_58657(), drawThrown(last(), trident).method_58657());

		// A trident whose throw this client never saw: the owner's hands, main hand first.
		class_746 other = spawnPlayer();
		class_1799 offHand = TestGame.enchanted(class_1802.field_8547, class_1893.field_9117, 1);
		other.method_6122(class_1268.field_5810, offHand);
		// The other player's main hand is empty, so the throw this client never recorded must be
		// matched to the enchanted off-hand stack.
		world.throwTrident(other, offHand.method_7972());
		assertEquals(offHand.method_58657(), drawThrown(last(), offHand).method_58657());
	}

	@Test
	void throwStackResolutionOrder() {
		class_1799 main = TestGame.enchanted(class_1802.field_8547, class_1893.field_9120, 1);
		class_1799 off = TestGame.enchanted(class_1802.field_8547, class_1893.field_9106, 1);
		class_1799 thrown = TestGame.enchanted(class_1802.field_8547, class_1893.field_9117, 1);
		class_746 owner = spawnPlayer();
		owner.method_6122(class_1268.field_5808, main);
		owner.method_6122(class_1268.field_5810, off);
		// assertSame: the resolved stack carries the very component object of the hand stack, not
		// an equal one.
		assertSame(main.method_58657(), resolve(owner).method_58657());
		// An unenchanted trident in the main hand is passed over in favour of the enchanted
		// off-hand stack.
		owner.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8547));
		assertSame(off.method_58657(), resolve(owner).method_58657());

		// A throw released too early is not recorded; a real throw wins over the hands.
		owner.method_6122(class_1268.field_5808, thrown);
		// Five ticks is too short, so nothing is thrown or recorded and the hands still decide;
		// ten ticks, below, is enough.
		assertFalse(release(owner, thrown, 5));
		owner.method_6122(class_1268.field_5808, main);
		assertSame(main.method_58657(), resolve(owner).method_58657());
		assertTrue(release(owner, thrown, 10));
		owner.method_6122(class_1268.field_5808, main);
		class_1685 trident = last();
		// main is back in hand, yet the recorded throw wins for the entity just thrown.
		assertSame(thrown.method_58657(), TridentThrowStackCache.resolve(trident).method_58657());

		// Once found, a trident keeps its stack; the weapon stack it knows comes first.
		TridentThrowStackCache.rememberThrow(owner.method_5667(), main);
		// A later remembered throw for the same owner does not replace the stack this trident has
		// already resolved to.
		assertSame(thrown.method_58657(), TridentThrowStackCache.resolve(trident).method_58657());
		class_1685 known = new class_1685(new class_1937(false), off);
		known.setOwner(owner);
		// A trident built in a new class_1937(false) around off resolves to off, even though its
		// owner holds main.
		assertSame(off.method_58657(), TridentThrowStackCache.resolve(known).method_58657());
		// In the test world, with no owner set, the resolved stack is empty.
		assertTrue(TridentThrowStackCache.resolve(new class_1685(world, main)).method_7960());
	}

	private static boolean release(class_746 user, class_1799 stack, int ticksHeld) {
		// The remaining use time is MAX_USE_TIME minus ticksHeld; with 20 ticks held that is
		// MAX_USE_TIME - 20. The call's boolean result tells whether the trident was thrown.
		return ((class_1835) class_1802.field_8547).method_7840(stack, world, user, class_1753.MAX_USE_TIME - ticksHeld);
	}

	private static class_1799 resolve(class_746 owner) {
		// The entity's own stack is an unenchanted trident, so any palette must come from the
		// owner's hands or a recorded throw.
		class_1685 trident = new class_1685(world, new class_1799(class_1802.field_8547));
		trident.setOwner(owner);
		return TridentThrowStackCache.resolve(trident);
	}

	private static class_746 spawnPlayer() {
		// A random id each time, so throws remembered for earlier players cannot match this one.
		return world.spawn(new class_746(world, new GameProfile(UUID.randomUUID(), "Alex")));
	}

	private static class_1685 last() {
		// The newest entity, which after a throw is the trident just thrown.
		return (class_1685) world.entities().get(world.entities().size() - 1);
	}

	/** Draws the trident as the entity renderer does; its glint must carry the expected stack's palette and the thrown-trident marker. */
	private static class_1799 drawThrown(class_1685 trident, class_1799 expected) {
		class_955 renderer = new class_955();
		class_10073 state = renderer.method_55269();
		renderer.method_62354(trident, state, 0.0F);
		class_4597.class_4598 buffers = new class_4597.class_4598();
		renderer.method_3936(state, new class_4587(), buffers, 0xF000F0);
		buffers.method_22993();
		List<class_287.Vertex> glint = buffers.drawn(class_1921.method_23591());
		// The glint pass must cover the same number of vertices as the layer built from
		// class_955.TEXTURE.
		assertEquals(buffers.drawn(class_1921.method_23578(class_955.TEXTURE)).size(), glint.size());
		int c = GlintPalette.from(expected).mixedColor();
		// Keeps the top four bits of each colour byte. For a mixed colour 0x123456 that gives 1, 3
		// and 5, so 0x135 = 309, and the code is 12288 + 309 = 12597.
		int code = 12288 + ((c >> 20 & 15) << 8 | (c >> 12 & 15) << 4 | (c >> 4 & 15));
		assertFalse(glint.isEmpty());
		// Every glint vertex must carry the code, read back by subtracting BASE from u and
		// dividing by ITEM_STEP.
		for (class_287.Vertex vertex : glint) assertEquals(code, (int) ((vertex.u - GlintUvEncodingVertexConsumer.BASE) / GlintUvEncodingVertexConsumer.ITEM_STEP));
		// Callers compare the components of the stack the render state carries with those of the
		// expected stack.
		return ((GlintStackCarrier) state).enchantTypeGlint$getStack();
	}
}
