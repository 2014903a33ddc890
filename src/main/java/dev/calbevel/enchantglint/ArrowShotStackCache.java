/*
 * Pairs the ammo stack of a shot with the arrow entity that later appears for it, all on the
 * client. rememberBowShot appends a stack to a per-owner FIFO queue, and discardLastBowShot drops
 * the newest entry. resolve gives a young arrow the oldest unexpired stack of its owner and then
 * caches it by projectile UUID, so later calls for that arrow return the same stack. Both maps are
 * static and shared by every call.
 */
package dev.calbevel.enchantglint;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1667;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

/**
 * Client-side queue for bow-fired tipped arrows: the ammo stack is cached per owner at shot time
 * and assigned to the owner's next newly seen arrow entity.
 */
public final class ArrowShotStackCache {
    /**
     * Entries older than this many milliseconds are dropped by purgeExpired before use.
     */
    private static final long MAX_PENDING_MS = 5000L;
    /**
     * Only arrows whose field_6012 is at most 40 may take a queued stack; older ones get the empty
     * stack.
     */
    private static final int MAX_NEW_ARROW_TICKS = 40;
    private static final int MAX_PENDING_PER_OWNER = 10;
    /**
     * When reached, the whole projectile map is cleared rather than trimmed.
     */
    private static final int MAX_PROJECTILE_CACHE = 768;

    private record Pending(class_1799 stack, long createdAt) {}

    private static final Map<UUID, Deque<Pending>> PENDING_BY_OWNER = new HashMap<>();
    private static final Map<UUID, class_1799> STACK_BY_PROJECTILE = new HashMap<>();

    private ArrowShotStackCache() {}

    public static void rememberBowShot(UUID ownerId, class_1799 ammo) {
        if (ownerId == null || !isPotionArrow(ammo)) return;
        long now = System.currentTimeMillis();
        Deque<Pending> q = PENDING_BY_OWNER.computeIfAbsent(ownerId, k -> new ArrayDeque<>());
        purgeExpired(q, now);
        while (q.size() >= MAX_PENDING_PER_OWNER) q.removeFirst();
        class_1799 copy = ammo.method_7972();
        q.addLast(new Pending(copy, now));
        EnchantTypeGlintClient.LOGGER.info("[GLINTDBG] CLIENT BOW POTION AMMO CACHED owner={} queue={} palette=#{}", ownerId, q.size(), hex(ArrowGlintSupport.colorFor(copy)));
    }

    public static void discardLastBowShot(UUID ownerId) {
        if (ownerId == null) return;
        Deque<Pending> q = PENDING_BY_OWNER.get(ownerId);
        if (q == null || q.isEmpty()) return;
        // Removes the newest entry, undoing the latest rememberBowShot. The map entry goes away
        // once the queue is empty.
        q.removeLast();
        if (q.isEmpty()) PENDING_BY_OWNER.remove(ownerId);
        EnchantTypeGlintClient.LOGGER.info("[GLINTDBG] CANCELLED BOW POTION CACHE REMOVED owner={}", ownerId);
    }

    public static class_1799 resolve(class_1667 arrow) {
        if (arrow == null) return class_1799.field_8037;
        UUID projectileId = arrow.method_5667();
        class_1799 existing = STACK_BY_PROJECTILE.get(projectileId);
        // An arrow that was already assigned keeps its stack whatever its age.
        if (isPotionArrow(existing)) return existing;
        if (arrow.field_6012 > MAX_NEW_ARROW_TICKS) return class_1799.field_8037;

        class_1297 owner = arrow.method_24921();
        if (owner == null) return class_1799.field_8037;
        UUID ownerId = owner.method_5667();
        Deque<Pending> q = PENDING_BY_OWNER.get(ownerId);
        if (q == null || q.isEmpty()) return class_1799.field_8037;
        long now = System.currentTimeMillis();
        purgeExpired(q, now);
        if (q.isEmpty()) {
            PENDING_BY_OWNER.remove(ownerId);
            return class_1799.field_8037;
        }
        // FIFO: the oldest shot matches the first arrow seen. The map gets its own copy.
        class_1799 result = q.removeFirst().stack().method_7972();
        if (q.isEmpty()) PENDING_BY_OWNER.remove(ownerId);
        if (STACK_BY_PROJECTILE.size() >= MAX_PROJECTILE_CACHE) STACK_BY_PROJECTILE.clear();
        STACK_BY_PROJECTILE.put(projectileId, result.method_7972());
        EnchantTypeGlintClient.LOGGER.info("[GLINTDBG] ARROW POTION STACK ASSIGNED id={} uuid={} owner={} palette=#{}", arrow.method_5628(), projectileId, ownerId, hex(ArrowGlintSupport.colorFor(result)));
        return result;
    }

    private static void purgeExpired(Deque<Pending> q, long now) {
        while (!q.isEmpty() && now - q.peekFirst().createdAt() > MAX_PENDING_MS) q.removeFirst();
    }

    private static boolean isPotionArrow(class_1799 stack) {
        return stack != null && !stack.method_7960() && stack.method_31574(class_1802.field_8087);
    }

    private static String hex(int color) {
        // Logs NONE when colorFor reports no color.
        if (color < 0) return "NONE";
        return String.format("%06X", color & 0x00FFFFFF);
    }
}
