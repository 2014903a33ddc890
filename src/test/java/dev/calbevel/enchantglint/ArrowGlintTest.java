/*
 * Starts one test game and then drives bows, a crossbow and the arrow renderers. It checks which
 * glint colour each arrow gets and how that colour is packed into the u coordinate of the glint
 * vertices. The helpers build arrow stacks with potion contents, read the colour the tipped-arrow
 * renderer stores on its render state, and fetch the newest world entities. All tests share the
 * one client, world and player, so hand contents and spawned entities carry over from test to
 * test.
 */
package dev.calbevel.enchantglint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_10074;
import net.minecraft.class_1007;
import net.minecraft.class_1268;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1667;
import net.minecraft.class_1679;
import net.minecraft.class_1753;
import net.minecraft.class_1764;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_1921;
import net.minecraft.class_1937;
import net.minecraft.class_287;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_6880;
import net.minecraft.class_746;
import net.minecraft.class_9278;
import net.minecraft.class_9334;
import net.minecraft.class_947;
import net.minecraft.class_954;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J15 potion (tipped) arrows and J16 spectral arrows. */
class ArrowGlintTest {
	/**
	 * These are shared by every test and set once in startGame.
	 */
	static class_310 client;
	static class_1937 world;

	@BeforeAll
	static void startGame() throws Exception {
		client = TestGame.start(Map.of());
		world = client.field_1687;
	}

	@Test
	void tippedArrowShotFromBowOrCrossbowGlintsInItsEffectColour() {
		class_746 player = client.field_1724;
		class_1753 bow = (class_1753) class_1802.field_8102;
		class_1799 bowStack = new class_1799(class_1802.field_8102);
		player.method_6122(class_1268.field_5810, arrow(null, class_1294.field_5904));
		// Released with MAX_USE_TIME - 1 as the remaining time, the bow must report false, so this
		// first arrow is never fired and the newest arrow below is the poison one.
		assertFalse(bow.method_7840(bowStack, world, player, class_1753.MAX_USE_TIME - 1));
		player.method_6122(class_1268.field_5810, arrow(null, class_1294.field_5899));
		assertTrue(player.method_6079().method_7958());
		assertTrue(bow.method_7840(bowStack, world, player, class_1753.MAX_USE_TIME - 20));

		// The client-side tipped arrow knows only its synced colour; poison's own colour comes from the shot cache.
		class_4597.class_4598 buffers = new class_4597.class_4598();
		// last(0) is the arrow the second release just fired.
		new class_954().renderEntity((class_1667) last(0), 0.0F, new class_4587(), buffers, 0xF000F0);
		buffers.method_22993();
		List<class_287.Vertex> mesh = buffers.drawn(class_1921.method_23578(Arrow3DModelFactory.TEXTURE));
		assertTrue(mesh.size() > 4);
		// The arrow mesh is drawn with Arrow3DModelFactory.TEXTURE, and nothing is drawn with the
		// vanilla tipped texture.
		assertTrue(buffers.drawn(class_1921.method_23578(class_954.TIPPED_TEXTURE)).isEmpty());
		for (class_1921 layer : List.of(class_1921.method_23591(), class_1921.method_23590())) {
			assertEquals(mesh.size(), buffers.drawn(layer).size());
			// Each glint layer has one vertex per mesh vertex. (u - 2048) / 512, truncated, must
			// be 4096 plus the 12-bit colour: rgb444(0x39E639) = 0x3E3 = 995, so 5091.
			for (class_287.Vertex vertex : buffers.drawn(layer)) assertEquals(4096 + rgb444(0x39E639), (int) ((vertex.u - 2048) / 512));
		}

		class_1799 crossbow = new class_1799(class_1802.field_8399);
		class_1799 strength = arrow(null, class_1294.field_5910);
		// The crossbow is loaded with two copies of the strength arrow through the field_49649
		// component, and the next call fires both.
		crossbow.method_57379(class_9334.field_49649, new class_9278(List.of(strength, strength)));
		((class_1764) class_1802.field_8399).method_7777(world, player, class_1268.field_5808, crossbow, 3.15F, 1.0F, null);
		assertEquals(0xFF3B30, colour((class_1667) last(1)));
		// Both of the newest entities, one per loaded arrow, must carry the same colour.
		assertEquals(0xFF3B30, colour((class_1667) last(0)));
	}

	@Test
	void heldTippedArrowHasFoilAndGlintsInItsEffectColourWithTheHeldArrowMarker() {
		client.field_1724.method_6122(class_1268.field_5808, arrow(null, class_1294.field_5899));
		// Clearing first keeps vertices from earlier renders out of the count.
		client.bufferSource.drawn.clear();
		new class_1007().renderEntity(client.field_1724, 0.0F, new class_4587(), client.bufferSource, 0xF000F0);
		client.bufferSource.method_22993();
		List<class_287.Vertex> glint = client.bufferSource.drawn(class_1921.method_23590());
		assertFalse(glint.isEmpty());
		// A held arrow uses 8192 as its base instead of 4096, so this colour gives 8192 + 995 =
		// 9187.
		for (class_287.Vertex vertex : glint) assertEquals(8192 + rgb444(0x39E639), (int) ((vertex.u - 2048) / 512));
	}

	@Test
	void firedArrowColourSourcesInOrder() {
		class_1667 arrow = new class_1667(world, arrow(null, class_1294.field_5899));
		// An arrow built from the poison stack reports 0x87A363.
		assertEquals(0x87A363, colour(arrow));
		arrow.setPickupStack(arrow(null, class_1294.field_5904));
		// After the pickup stack is set, the colour follows that stack instead.
		assertEquals(0x35D9FF, colour(arrow));
		arrow.setPotionContents(new class_1844(Optional.of(0x123456), List.of()));
		// An explicit custom colour in the potion contents wins over the pickup stack.
		assertEquals(0x123456, colour(arrow));

		class_4597.class_4598 buffers = new class_4597.class_4598();
		new class_954().renderEntity(new class_1667(world, new class_1799(class_1802.field_8107)), 0.0F, new class_4587(), buffers, 0xF000F0);
		buffers.method_22993();
		// A plain arrow draws only the mesh layer and no glint layers.
		assertEquals(List.of(class_1921.method_23578(Arrow3DModelFactory.TEXTURE)), List.copyOf(buffers.drawn.keySet()));
	}

	@Test
	void spectralArrowMeshAndGlowMaskWhenItsTextureExists() {
		class_746 player = client.field_1724;
		player.method_6122(class_1268.field_5810, new class_1799(class_1802.field_8236));
		// A release with 0 remaining time must report true, which fires the spectral arrow taken
		// from the offhand.
		assertTrue(((class_1753) class_1802.field_8102).method_7840(new class_1799(class_1802.field_8102), world, player, 0));
		class_1679 arrow = (class_1679) last(0);
		for (boolean glowMask : new boolean[] {true, false}) {
			// The second pass removes the glow-mask resource, so the mask layer must disappear.
			if (!glowMask) client.resourceManager.removed.add(SpectralArrowRawMeshRenderer.GLOW_MASK);
			class_4597.class_4598 buffers = new class_4597.class_4598();
			new class_947().renderEntity(arrow, 0.0F, new class_4587(), buffers, 0xF000F0);
			buffers.method_22993();
			// 13 * 6 * 4 = 312 vertices on the texture layer in both passes.
			assertEquals(13 * 6 * 4, buffers.drawn(class_1921.method_23578(SpectralArrowRawMeshRenderer.TEXTURE)).size());
			assertEquals(glowMask ? 13 * 6 * 4 : 0, buffers.drawn(class_1921.method_42600(SpectralArrowRawMeshRenderer.GLOW_MASK)).size());
			// Two layers with the mask (texture and mask), one without it.
			assertEquals(glowMask ? 2 : 1, buffers.drawn.size());
		}
		// The glow mask is restored so later tests see the resource again.
		client.resourceManager.removed.clear();
	}

	@Test
	void potionColourRules() {
		// The alpha byte of the custom colour 0xFF123456 is dropped.
		assertEquals(0x123456, ArrowGlintSupport.colorFor(arrow(0xFF123456, class_1294.field_5899)));
		assertEquals(0x94A061, ArrowGlintSupport.colorFor(arrow(null, class_1294.field_5912)));
		// A stack with neither a custom colour nor effects gives -1.
		assertEquals(-1, ArrowGlintSupport.colorFor(arrow(null)));
		assertEquals(0x39E639, ArrowGlintSupport.colorFromSynced(0x87A363));
		// The synced colour 0x88A462, which is close to 0x87A363, still maps to the same 0x39E639.
		assertEquals(0x39E639, ArrowGlintSupport.colorFromSynced(0x88A462));
		// The mixed synced colour must give the same result as the two-effect stack itself.
		assertEquals(ArrowGlintSupport.colorFor(arrow(null, class_1294.field_5899, class_1294.field_5904)), ArrowGlintSupport.colorFromSynced(0x5DC7B1));
		assertEquals(0xDD8023, ArrowGlintSupport.colorFromSynced(0xC08040));
		// A synced value of -1 passes through as -1.
		assertEquals(-1, ArrowGlintSupport.colorFromSynced(-1));
	}

	@Test
	void shotCacheQueuesShotsPerOwner() throws Exception {
		class_746 owner = world.spawn(new class_746(world, new GameProfile(UUID.randomUUID(), "Alex")));
		UUID id = owner.method_5667();
		for (int i = 1; i <= 3; i++) ArrowShotStackCache.rememberBowShot(id, arrow(i));
		ArrowShotStackCache.discardLastBowShot(id);
		// Three shots are remembered and the last is discarded, so claims return 1, then 2, then
		// -1 for an empty queue.
		assertEquals(List.of(1, 2, -1), List.of(claim(owner, 0), claim(owner, 0), claim(owner, 0)));

		for (int i = 1; i <= 11; i++) ArrowShotStackCache.rememberBowShot(id, arrow(i));
		// Eleven shots leave ten: shot 1 is dropped, and shots 2 to 11 come out oldest first.
		for (int i = 2; i <= 11; i++) assertEquals(i, claim(owner, 0));
		assertEquals(-1, claim(owner, 0));

		ArrowShotStackCache.rememberBowShot(id, arrow(5));
		// An arrow of age 41 gets nothing and leaves the shot in place, so an arrow of age 40
		// still claims it.
		assertEquals(-1, claim(owner, 41));
		assertEquals(5, claim(owner, 40));
		ArrowShotStackCache.rememberBowShot(id, arrow(6));
		// After a wait of just over five seconds, the remembered shot must no longer be claimable.
		Thread.sleep(5100);
		assertEquals(-1, claim(owner, 0));
	}

	private static int claim(class_1297 owner, int age) {
		class_1667 arrow = new class_1667(world, arrow(0));
		arrow.setOwner(owner);
		arrow.field_6012 = age;
		// A fresh arrow with custom colour 0 gets the owner and field_6012 set to age. The result
		// is the colour of whatever the cache resolves, and -1 means that no shot was claimed.
		return ArrowGlintSupport.colorFor(ArrowShotStackCache.resolve(arrow));
	}

	/** The glint colour the tipped arrow renderer finds for the arrow. */
	private static int colour(class_1667 arrow) {
		class_10074 state = new class_10074();
		// Runs the renderer's method_62354 on a fresh state and then reads the colour that was
		// stored through ArrowGlintCarrier.
		new class_954().method_62354(arrow, state, 0.0F);
		return ((ArrowGlintCarrier) state).enchantTypeGlint$getArrowGlintColor();
	}

	private static class_1297 last(int back) {
		// back = 0 is the most recently added entity, and 1 is the one before it.
		return world.entities().get(world.entities().size() - 1 - back);
	}

	private static class_1799 arrow(int customColour) {
		class_1799 stack = new class_1799(class_1802.field_8087);
		// Only a custom colour, with an empty effect list.
		stack.method_57379(class_9334.field_49651, new class_1844(Optional.of(customColour), List.of()));
		return stack;
	}

	@SafeVarargs
	private static class_1799 arrow(Integer customColour, class_6880<class_1291>... effects) {
		class_1799 stack = new class_1799(class_1802.field_8087);
		// Each effect holder is wrapped in a class_1293 built by the one-argument constructor, and
		// a null colour becomes Optional.empty.
		stack.method_57379(class_9334.field_49651, new class_1844(Optional.ofNullable(customColour), List.of(effects).stream().map(class_1293::new).toList()));
		return stack;
	}

	private static int rgb444(int c) {
		// Keeps the top four bits of each channel: 0x39E639 gives 0x3, 0xE and 0x3, which is
		// 0x3E3.
		return (c >> 20 & 15) << 8 | (c >> 12 & 15) << 4 | (c >> 4 & 15);
	}
}
