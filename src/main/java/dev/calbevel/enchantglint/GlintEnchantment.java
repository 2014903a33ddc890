/*
 * Maps enchantment registry keys to fixed glint data: an index, a priority, two packed RGB colors
 * and a string id. find scans the constants in declaration order and returns the first whose key
 * matches the given enchantment holder, or null. Callers reach colors and ids only through the
 * public fields of the constant they get back.
 */
package dev.calbevel.enchantglint;

import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_5321;
import net.minecraft.class_6880;

public enum GlintEnchantment {
    /**
     * Arguments are index, priority, colorA, colorB, id and key. The colors are decimal RGB, so
     * 5082623 is 0x4D8DFF and 10010111 is 0x98BDFF. Priorities here range from 55 to 125.
     */
    PROTECTION(0, 90, 5082623, 10010111, "protection", class_1893.field_9111),
    FIRE_PROTECTION(1, 108, 16742936, 16757369, "fire_protection", class_1893.field_9095),
    FEATHER_FALLING(2, 82, 6615234, 10876636, "feather_falling", class_1893.field_9129),
    BLAST_PROTECTION(3, 92, 15114522, 15779962, "blast_protection", class_1893.field_9107),
    PROJECTILE_PROTECTION(4, 94, 3724907, 9234345, "projectile_protection", class_1893.field_9096),
    RESPIRATION(5, 82, 4380661, 9562361, "respiration", class_1893.field_9127),
    AQUA_AFFINITY(6, 78, 1620144, 7984849, "aqua_affinity", class_1893.field_9105),
    THORNS(7, 96, 15220120, 15896259, "thorns", class_1893.field_9097),
    DEPTH_STRIDER(8, 84, 1478632, 7913202, "depth_strider", class_1893.field_9128),
    FROST_WALKER(9, 86, 10677503, 13235455, "frost_walker", class_1893.field_9122),
    BINDING_CURSE(10, 125, 10368468, 13077222, "binding_curse", class_1893.field_9113),
    SOUL_SPEED(11, 85, 4378571, 9561057, "soul_speed", class_1893.field_23071),
    SWIFT_SNEAK(12, 83, 2607503, 8577214, "swift_sneak", class_1893.field_38223),
    SHARPNESS(13, 104, 15740239, 16156057, "sharpness", class_1893.field_9118),
    SMITE(14, 104, 15909424, 16243847, "smite", class_1893.field_9123),
    BANE_OF_ARTHROPODS(15, 104, 3957736, 9348594, "bane_of_arthropods", class_1893.field_9112),
    KNOCKBACK(16, 93, 8608744, 12034290, "knockback", class_1893.field_9121),
    FIRE_ASPECT(17, 112, 16730656, 16750206, "fire_aspect", class_1893.field_9124),
    LOOTING(18, 76, 7919932, 11659662, "looting", class_1893.field_9110),
    SWEEPING_EDGE(19, 98, 14234726, 15305126, "sweeping_edge", class_1893.field_9115),
    EFFICIENCY(20, 70, 15261543, 15920295, "efficiency", class_1893.field_9131),
    SILK_TOUCH(21, 72, 13215720, 14732530, "silk_touch", class_1893.field_9099),
    UNBREAKING(22, 55, 13732402, 14990216, "unbreaking", class_1893.field_9119),
    FORTUNE(23, 78, 4770138, 9822367, "fortune", class_1893.field_9130),
    POWER(24, 103, 12068421, 14057875, "power", class_1893.field_9103),
    PUNCH(25, 92, 7108827, 11186666, "punch", class_1893.field_9116),
    FLAME(26, 111, 16087844, 16364160, "flame", class_1893.field_9126),
    INFINITY(27, 62, 15130536, 15789261, "infinity", class_1893.field_9125),
    LUCK_OF_THE_SEA(28, 76, 2734734, 8640445, "luck_of_the_sea", class_1893.field_9114),
    LURE(29, 74, 3323855, 8967651, "lure", class_1893.field_9100),
    LOYALTY(30, 96, 2977750, 8760295, "loyalty", class_1893.field_9120),
    IMPALING(31, 103, 1931704, 8171990, "impaling", class_1893.field_9106),
    RIPTIDE(32, 113, 2149347, 8315375, "riptide", class_1893.field_9104),
    CHANNELING(33, 114, 15259436, 15919237, "channeling", class_1893.field_9117),
    MULTISHOT(34, 102, 12077529, 14063081, "multishot", class_1893.field_9108),
    QUICK_CHARGE(35, 75, 11130434, 13494161, "quick_charge", class_1893.field_9098),
    PIERCING(36, 101, 15095656, 15769255, "piercing", class_1893.field_9132),
    MENDING(37, 60, 5167498, 10021307, "mending", class_1893.field_9101),
    VANISHING_CURSE(38, 124, 7023506, 11109568, "vanishing_curse", class_1893.field_9109),
    DENSITY(39, 105, 10367319, 13076638, "density", class_1893.field_50157),
    BREACH(40, 106, 14240555, 15308676, "breach", class_1893.field_50158),
    WIND_BURST(41, 115, 9429967, 12513251, "wind_burst", class_1893.field_50159);

    /**
     * Runs 0 to 41 and equals the ordinal of every constant as declared; reordering or inserting
     * constants breaks that.
     */
    public final int index;
    public final int priority;
    public final int colorA;
    public final int colorB;
    public final String id;
    /**
     * Used only by matches, so a wrong key makes find return another constant or null.
     */
    private final class_5321<class_1887> key;

    GlintEnchantment(int index, int priority, int colorA, int colorB, String id, class_5321<class_1887> key) {
        this.index = index;
        this.priority = priority;
        this.colorA = colorA;
        this.colorB = colorB;
        this.id = id;
        this.key = key;
    }

    public boolean matches(class_6880<class_1887> enchantment) {
        // Delegates to method_40225 on the holder with this constant's key.
        return enchantment.method_40225(key);
    }

    /**
     * Linear scan over all 42 constants on each call; the keys are distinct, so at most one can
     * match.
     */
    public static GlintEnchantment find(class_6880<class_1887> enchantment) {
        for (GlintEnchantment value : values()) {
            if (value.matches(enchantment)) return value;
        }
        // Unknown enchantments give null, which callers must handle.
        return null;
    }
}
