/*
 * Keeps enchanted trident stacks so a thrown trident projectile can be matched to the stack it
 * came from. rememberThrow records a copy per owner UUID, and resolve walks a fallback chain,
 * caching what it finds under the projectile's entity id so later lookups return that same copy.
 * Both maps are static and shared by every caller, and only stacks passing isUsefulTrident are
 * stored or returned from them.
 */
package dev.calbevel.enchantglint;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1685;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

/** Recovers and preserves the trident stack used when the projectile was thrown. */
public final class TridentThrowStackCache {
    /**
     * Each owner keeps only their latest remembered stack.
     */
    private static final Map<UUID, class_1799> LAST_THROW_BY_OWNER = new HashMap<>();
    /**
     * Keyed by entity id so repeated resolve calls for one projectile return the same stored copy;
     * size is capped in assign.
     */
    private static final Map<Integer, class_1799> STACK_BY_PROJECTILE_ID = new HashMap<>();

    private TridentThrowStackCache() {
    }

    public static void rememberThrow(UUID ownerId, class_1799 stack) {
        if (ownerId == null || !isUsefulTrident(stack)) {
            return;
        }
        // A copy is stored, so later changes to the caller's stack leave the cached one as it was.
        LAST_THROW_BY_OWNER.put(ownerId, stack.method_7972());
        EnchantTypeGlintClient.LOGGER.info("[GLINTDBG] TRIDENT THROW STACK CACHED owner={} enchants={}",
            ownerId, stack.method_58657().method_57541());
    }

    /**
     * Order tried: stored copy for this id, the projectile's weapon stack, the owner's remembered
     * throw, then owner main and off hand; the first enchanted trident is cached, otherwise the
     * empty stack returns.
     */
    public static class_1799 resolve(class_1685 trident) {
        if (trident == null) {
            return class_1799.field_8037;
        }

        int entityId = trident.method_5628();
        class_1799 assigned = STACK_BY_PROJECTILE_ID.get(entityId);
        if (isUsefulTrident(assigned)) {
            return assigned;
        }

        class_1799 weaponStack = trident.method_59958();
        if (isUsefulTrident(weaponStack)) {
            return assign(entityId, weaponStack, "entity-weapon");
        }

        class_1297 owner = trident.method_24921();
        if (owner != null) {
            class_1799 cached = LAST_THROW_BY_OWNER.get(owner.method_5667());
            if (isUsefulTrident(cached)) {
                return assign(entityId, cached, "throw-cache");
            }

            // Hand stacks apply only to living owners; any other owner without a remembered throw
            // yields the empty stack.
            if (owner instanceof class_1309 living) {
                class_1799 main = living.method_6047();
                if (isUsefulTrident(main)) {
                    return assign(entityId, main, "owner-mainhand");
                }
                class_1799 off = living.method_6079();
                if (isUsefulTrident(off)) {
                    return assign(entityId, off, "owner-offhand");
                }
            }
        }

        return class_1799.field_8037;
    }

    private static class_1799 assign(int entityId, class_1799 stack, String source) {
        class_1799 copy = stack.method_7972();
        // Once more than 512 entries exist the whole map is dropped, so it never holds more than
        // 513; later lookups refill it from the fallbacks.
        if (STACK_BY_PROJECTILE_ID.size() > 512) {
            STACK_BY_PROJECTILE_ID.clear();
        }
        STACK_BY_PROJECTILE_ID.put(entityId, copy);
        EnchantTypeGlintClient.LOGGER.info("[GLINTDBG] THROWN TRIDENT STACK ASSIGNED id={} source={} enchants={}",
            entityId, source, copy.method_58657().method_57541());
        return copy;
    }

    /**
     * Accepts only a non-empty trident stack carrying at least one enchantment.
     */
    private static boolean isUsefulTrident(class_1799 stack) {
        return stack != null
            && !stack.method_7960()
            && stack.method_31574(class_1802.field_8547)
            && !stack.method_58657().method_57543();
    }
}
