/*
 * Rewrites the GLSL text of the minecraft:core/glint vertex and fragment shaders when
 * class_10151's prepare returns, so glint can be coloured and animated from numbers packed into
 * its UV coordinates and texture matrix. The injected handler takes the source map from the
 * returned class_10151.class_10153 and classifies each key with enchantTypeGlint$glintShaderType.
 * Glint sources go through enchantTypeGlint$patchVertex or enchantTypeGlint$patchFragment. Each
 * patcher splices constant GLSL blocks before main and at the top of its body, leaving the vanilla
 * text in place. A new configs object is returned only when both stages were patched; any failure
 * keeps the unpatched result.
 */
package dev.calbevel.enchantglint.mixin;

import dev.calbevel.enchantglint.EnchantTypeGlintClient;

import java.lang.reflect.Method;
import java.lang.reflect.RecordComponent;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_10151;
import net.minecraft.class_2960;
import net.minecraft.class_3300;
import net.minecraft.class_3695;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_10151.class)
public abstract class ShaderManagerMixin {

    /**
     * Vertex-stage outputs inserted ahead of the vertex main and written by
     * enchantTypeGlint$VERTEX_MAIN_PREFIX. GLSL requires integer outputs to be flat, and the float
     * and vector ones here are flat too, so each face carries one exact set of decoded codes. Only
     * etgModelUv is interpolated, which gives the fragment stage a position that varies across the
     * surface. etgClockData and etgStrengthData are copied straight from TextureMat.
     * etgTridentUserStrength comes from the legacy V path on trident surfaces: a local remainder
     * of 150 gives code floor(150 / 48) = 3, strength 0.30 + 3 × 0.10 = 0.60 and cleanUv.y = 150 −
     * 144 = 6.
     */
    @Unique
    private static final String enchantTypeGlint$VERTEX_DECLARATIONS = "out vec2 etgModelUv;\n\n" +
        "flat out vec4 etgClockData;\n" +
        "flat out vec2 etgStrengthData;\n" +
        "flat out float etgEnchantLevelStrength;\n" +
        "flat out int etgEnchantPattern;\n" +
        "flat out int etgEncoded;\n" +
        "flat out int etgArmorSurface;\n" +
        "flat out int etgArrowSurface;\n" +
        "flat out int etgHeldArrowSurface;\n" +
        "flat out int etgTridentSurface;\n" +
        "flat out float etgTridentUserStrength;\n" +
        "flat out float etgRawClockSeconds;\n" +
        "flat out int etgItemControlEncoded;\n" +
        "flat out float etgItemSpeed;\n" +
        "flat out float etgItemStrength;\n" +
        "flat out vec3 etgMixedColor;\n" +
        "/* TRUE VANILLA TINT SHADER */\n" +
        "flat out int etgVanillaTintEnabled;\n" +
        "flat out vec3 etgVanillaTint;\n";

    /**
     * Runs first inside the vertex main and writes only etg outputs and its own locals, reading
     * UV0 and TextureMat. Every output gets a default first, so unencoded vertices carry neutral
     * values. When |UV0.x| exceeds 1024 it is decoded: a negative sign marks armor, the step is 2
     * with bias 0.25 for armor or 512 for items, and colorCode = floor((|U| − 2048) / step). Armor
     * example, U = −2528.75: shifted 480.75, colorCode 240, cleanUv.x 0.5, channels 0, 15, 0,
     * colour (0, 1, 0). Non-armor codes from 12288, 8192 or 4096 upward mark trident, held arrow
     * or fired arrow, and that offset is removed.
     */
    @Unique
    private static final String enchantTypeGlint$VERTEX_MAIN_PREFIX = "vec2 cleanUv = UV0;\n\n" +
        "                etgEncoded = 0;\n" +
        "                etgArmorSurface = 0;\n" +
        "                                etgArrowSurface = 0;\n" +
        "etgHeldArrowSurface = 0;\n" +
        "etgTridentSurface = 0;\n" +
        "etgTridentUserStrength = 1.0;\n\n" +
        "/* PER-ITEM CONTROL VARYINGS */\n" +
        "etgRawClockSeconds = TextureMat[0][3];\n" +
        "etgItemControlEncoded = 0;\n" +
        "etgItemSpeed = 1.0;\n" +
        "etgItemStrength = 1.0;\n\n" +
        "etgMixedColor = vec3(1.0);\n\n" +
        "etgVanillaTintEnabled = 0;\n" +
        "etgVanillaTint = vec3(1.0);\n\n" +
        "if (\n" +
        "    abs(TextureMat[1][3] - 112.0) < 0.25\n" +
        ") {\n" +
        "    float etgPackedVanillaRgb =\n" +
        "        floor(TextureMat[0][3] + 0.5);\n\n" +
        "    float etgVanillaR =\n" +
        "        floor(etgPackedVanillaRgb / 65536.0);\n\n" +
        "    float etgVanillaRem =\n" +
        "        etgPackedVanillaRgb\n" +
        "        - etgVanillaR * 65536.0;\n\n" +
        "    float etgVanillaG =\n" +
        "        floor(etgVanillaRem / 256.0);\n\n" +
        "    float etgVanillaB =\n" +
        "        etgVanillaRem\n" +
        "        - etgVanillaG * 256.0;\n\n" +
        "    etgVanillaTint =\n" +
        "        vec3(\n" +
        "            etgVanillaR,\n" +
        "            etgVanillaG,\n" +
        "            etgVanillaB\n" +
        "        )\n" +
        "        / 255.0;\n\n" +
        "    etgVanillaTintEnabled = 1;\n" +
        "}\n" +
        "                etgEnchantLevelStrength = 1.0;\n" +
        "                etgEnchantPattern = 0;\n\n" +
        "                /*\n" +
        "                 * Java RGB444 encoder:\n" +
        "                 *\n" +
        "                 * encodedU =\n" +
        "                 *     originalU\n" +
        "                 *     + 2048\n" +
        "                 *     + colorCode * 2\n" +
        "                 *     + 0.25\n" +
        "                 *\n" +
        "                 * Negative sign = worn armor.\n" +
        "                 */\n" +
        "                float encodedAbsU =\n" +
        "                    abs(UV0.x);\n\n" +
        "                if (encodedAbsU > 1024.0) {\n" +
        "                    etgEncoded = 1;\n\n" +
        "                    /* Item controls are decoded from UV0.y below. */\n\n" +
        "                    if (UV0.x < 0.0) {\n" +
        "                        etgArmorSurface = 1;\n" +
        "                    }\n\n" +
        "                    float shifted =\n" +
        "                        encodedAbsU\n" +
        "                        - 2048.0;\n\n" +
        "                    /*\n" +
        "                     * Armor still uses compact normalized-UV encoding.\n" +
        "                     * Items use a wide 512-unit slot so real sprite pixel U\n" +
        "                     * (16/32/64/256...) survives the metadata packing.\n" +
        "                     */\n" +
        "                    float encodingStep =\n" +
        "                        (etgArmorSurface == 1)\n" +
        "                        ? 2.0\n" +
        "                        : 512.0;\n\n" +
        "                    float encodingBias =\n" +
        "                        (etgArmorSurface == 1)\n" +
        "                        ? 0.25\n" +
        "                        : 0.0;\n\n" +
        "                    int colorCode =\n" +
        "                        int(\n" +
        "                            floor(\n" +
        "                                shifted / encodingStep\n" +
        "                            )\n" +
        "                        );\n\n" +
        "                    /*\n" +
        "                     * SURFACE MARKER DECODE\n" +
        "                     *\n" +
        "                     * Java encodes mutually-exclusive ranges:\n" +
        "                     *   +12288 = thrown trident entity\n" +
        "                     *   +8192  = held/inventory arrow item\n" +
        "                     *   +4096  = fired projectile arrow\n" +
        "                     *\n" +
        "                     * Trident MUST be checked first because 12288 is\n" +
        "                     * also numerically above the arrow thresholds.\n" +
        "                     */\n" +
        "                    if (\n" +
        "                        etgArmorSurface == 0\n" +
        "                        && colorCode >= 12288\n" +
        "                    ) {\n" +
        "                        etgTridentSurface = 1;\n" +
        "                        colorCode -= 12288;\n" +
        "                        shifted -= 12288.0 * encodingStep;\n" +
        "                    } else if (\n" +
        "                        etgArmorSurface == 0\n" +
        "                        && colorCode >= 8192\n" +
        "                    ) {\n" +
        "                        etgArrowSurface = 1;\n" +
        "                        etgHeldArrowSurface = 1;\n" +
        "                        colorCode -= 8192;\n" +
        "                        shifted -= 8192.0 * encodingStep;\n" +
        "                    } else if (\n" +
        "                        etgArmorSurface == 0\n" +
        "                        && colorCode >= 4096\n" +
        "                    ) {\n" +
        "                        etgArrowSurface = 1;\n" +
        "                        colorCode -= 4096;\n" +
        "                        shifted -= 4096.0 * encodingStep;\n" +
        "                    }\n\n\n" +
        "                    cleanUv.x =\n" +
        "                        shifted\n" +
        "                        - float(colorCode) * encodingStep\n" +
        "                        - encodingBias;\n\n" +
        "                    /*\n" +
        "                     * UV-ONLY PER-ITEM CONTROLS\n" +
        "                     *\n" +
        "                     * minecraft:core/glint has VertexFormat[Position, UV0],\n" +
        "                     * so there is no Color attribute available in the vertex\n" +
        "                     * shader. A dedicated high V range carries pattern, level,\n" +
        "                     * integer pixel V, 3-bit speed and 3-bit brightness.\n" +
        "                     *\n" +
        "                     * Pattern 9 never enters this path. Fired arrows and the\n" +
        "                     * thrown-trident path keep their previous metadata.\n" +
        "                     */\n" +
        "                    if (abs(UV0.y) >= 8388608.0) {\n" +
        "                        etgItemControlEncoded = 1;\n\n" +
        "                        float metaV =\n" +
        "                            abs(UV0.y)\n" +
        "                            - 8388608.0;\n\n" +
        "                        float patternStep =\n" +
        "                            (etgArmorSurface == 1)\n" +
        "                            ? 32768.0\n" +
        "                            : 524288.0;\n\n" +
        "                        float levelStep =\n" +
        "                            (etgArmorSurface == 1)\n" +
        "                            ? 4096.0\n" +
        "                            : 65536.0;\n\n" +
        "                        int patternCode =\n" +
        "                            int(\n" +
        "                                floor(\n" +
        "                                    metaV / patternStep\n" +
        "                                )\n" +
        "                            );\n\n" +
        "                        metaV -=\n" +
        "                            float(patternCode)\n" +
        "                            * patternStep;\n\n" +
        "                        int levelCode =\n" +
        "                            int(\n" +
        "                                floor(\n" +
        "                                    metaV / levelStep\n" +
        "                                )\n" +
        "                            );\n\n" +
        "                        float localPayload =\n" +
        "                            metaV\n" +
        "                            - float(levelCode)\n" +
        "                            * levelStep;\n\n" +
        "                        int pixelVCode =\n" +
        "                            int(\n" +
        "                                floor(\n" +
        "                                    localPayload / 64.0\n" +
        "                                )\n" +
        "                            );\n\n" +
        "                        int controlCode =\n" +
        "                            int(\n" +
        "                                floor(\n" +
        "                                    localPayload\n" +
        "                                    - float(pixelVCode) * 64.0\n" +
        "                                    + 0.5\n" +
        "                                )\n" +
        "                            );\n\n" +
        "                        controlCode =\n" +
        "                            max(\n" +
        "                                0,\n" +
        "                                min(63, controlCode)\n" +
        "                            );\n\n" +
        "                        int speedCode =\n" +
        "                            controlCode / 8;\n\n" +
        "                        int strengthCode =\n" +
        "                            controlCode % 8;\n\n" +
        "                        if (speedCode == 0) {\n" +
        "                            etgItemSpeed = 0.25;\n" +
        "                        } else if (speedCode == 1) {\n" +
        "                            etgItemSpeed = 0.50;\n" +
        "                        } else if (speedCode == 2) {\n" +
        "                            etgItemSpeed = 0.75;\n" +
        "                        } else if (speedCode == 3) {\n" +
        "                            etgItemSpeed = 1.00;\n" +
        "                        } else if (speedCode == 4) {\n" +
        "                            etgItemSpeed = 1.25;\n" +
        "                        } else if (speedCode == 5) {\n" +
        "                            etgItemSpeed = 1.50;\n" +
        "                        } else if (speedCode == 6) {\n" +
        "                            etgItemSpeed = 2.00;\n" +
        "                        } else {\n" +
        "                            etgItemSpeed = 2.50;\n" +
        "                        }\n\n" +
        "                        if (strengthCode == 0) {\n" +
        "                            etgItemStrength = 0.30;\n" +
        "                        } else if (strengthCode == 1) {\n" +
        "                            etgItemStrength = 0.50;\n" +
        "                        } else if (strengthCode == 2) {\n" +
        "                            etgItemStrength = 0.75;\n" +
        "                        } else if (strengthCode == 3) {\n" +
        "                            etgItemStrength = 1.00;\n" +
        "                        } else if (strengthCode == 4) {\n" +
        "                            etgItemStrength = 1.25;\n" +
        "                        } else if (strengthCode == 5) {\n" +
        "                            etgItemStrength = 1.50;\n" +
        "                        } else if (strengthCode == 6) {\n" +
        "                            etgItemStrength = 1.75;\n" +
        "                        } else {\n" +
        "                            etgItemStrength = 2.00;\n" +
        "                        }\n\n" +
        "                        cleanUv.y =\n" +
        "                            (etgArmorSurface == 1)\n" +
        "                            ? float(pixelVCode) / 32.0\n" +
        "                            : float(pixelVCode);\n\n" +
        "                        etgEnchantPattern =\n" +
        "                            max(\n" +
        "                                0,\n" +
        "                                min(10, patternCode)\n" +
        "                            );\n\n" +
        "                        etgEnchantLevelStrength =\n" +
        "                            (levelCode <= 2)\n" +
        "                            ? 0.40\n" +
        "                            : clamp(\n" +
        "                                float(levelCode) * 0.20,\n" +
        "                                0.40,\n" +
        "                                1.00\n" +
        "                            );\n" +
        "                    } else if (abs(UV0.y) > 4096.0) {\n" +
        "                        /*\n" +
        "                         * LEGACY METADATA\n" +
        "                         * Used by paths that do not carry UV-only item controls.\n" +
        "                         */\n" +
        "                        float metaV =\n" +
        "                            abs(UV0.y)\n" +
        "                            - 4096.0;\n\n" +
        "                        int patternCode =\n" +
        "                            int(\n" +
        "                                floor(\n" +
        "                                    metaV / 8192.0\n" +
        "                                )\n" +
        "                            );\n\n" +
        "                        metaV -=\n" +
        "                            float(patternCode)\n" +
        "                            * 8192.0;\n\n" +
        "                        int levelCode =\n" +
        "                            int(\n" +
        "                                floor(\n" +
        "                                    metaV / 1024.0\n" +
        "                                )\n" +
        "                            );\n\n" +
        "                        float etgLocalMetaV =\n" +
        "                            metaV\n" +
        "                            - float(levelCode)\n" +
        "                            * 1024.0;\n\n" +
        "                        if (etgTridentSurface == 1) {\n" +
        "                            int etgTridentStrengthCode =\n" +
        "                                int(\n" +
        "                                    floor(\n" +
        "                                        etgLocalMetaV\n" +
        "                                        / 48.0\n" +
        "                                    )\n" +
        "                                );\n\n" +
        "                            etgTridentStrengthCode =\n" +
        "                                max(\n" +
        "                                    0,\n" +
        "                                    min(\n" +
        "                                        17,\n" +
        "                                        etgTridentStrengthCode\n" +
        "                                    )\n" +
        "                                );\n\n" +
        "                            etgTridentUserStrength =\n" +
        "                                0.30\n" +
        "                                + float(\n" +
        "                                    etgTridentStrengthCode\n" +
        "                                )\n" +
        "                                * 0.10;\n\n" +
        "                            cleanUv.y =\n" +
        "                                etgLocalMetaV\n" +
        "                                - float(\n" +
        "                                    etgTridentStrengthCode\n" +
        "                                )\n" +
        "                                * 48.0;\n" +
        "                        } else {\n" +
        "                            cleanUv.y =\n" +
        "                                etgLocalMetaV;\n" +
        "                        }\n\n" +
        "                        etgEnchantPattern =\n" +
        "                            max(\n" +
        "                                0,\n" +
        "                                min(10, patternCode)\n" +
        "                            );\n\n" +
        "                        etgEnchantLevelStrength =\n" +
        "                            (levelCode <= 2)\n" +
        "                            ? 0.40\n" +
        "                            : clamp(\n" +
        "                                float(levelCode) * 0.20,\n" +
        "                                0.40,\n" +
        "                                1.00\n" +
        "                            );\n" +
        "                    }\n\n" +
        "                    int r4 =\n" +
        "                        (colorCode / 256)\n" +
        "                        % 16;\n\n" +
        "                    int g4 =\n" +
        "                        (colorCode / 16)\n" +
        "                        % 16;\n\n" +
        "                    int b4 =\n" +
        "                        colorCode\n" +
        "                        % 16;\n\n" +
        "                    etgMixedColor =\n" +
        "                        vec3(\n" +
        "                            float(r4),\n" +
        "                            float(g4),\n" +
        "                            float(b4)\n" +
        "                        )\n" +
        "                        / 15.0;\n" +
        "                }\n\n" +
        "                /*\n" +
        "                 * ITEM:\n" +
        "                 * SheetedDecalTextureGeneratorMixin replaces projected glint UV\n" +
        "                 * with TRUE sprite pixel coordinates before they reach here.\n" +
        "                 *\n" +
        "                 * ARMOR:\n" +
        "                 * cleanUv stays the working normalized 64x32 armor UV.\n" +
        "                 */\n" +
        "                etgModelUv =\n" +
        "                    cleanUv;\n\n" +
        "                /*\n" +
        "                 * Reuse only vanilla TextureMat's changing translation as a clock.\n" +
        "                 * The vanilla glint texture itself is NOT used in the custom branch.\n" +
        "                 */\n" +
        "                /* CONTINUOUS CLOCK\n" +
        "                 *\n" +
        "                 * RenderStateShardMixin stamps:\n" +
        "                 *   TextureMat[2][0..3] = enchant/arrow sin-cos clocks\n" +
        "                 *   TextureMat[0][2]    = enchant strength\n" +
        "                 *   TextureMat[1][2]    = arrow strength\n" +
        "                 */\n" +
        "                etgClockData =\n" +
        "                    vec4(\n" +
        "                        TextureMat[2][0],\n" +
        "                        TextureMat[2][1],\n" +
        "                        TextureMat[2][2],\n" +
        "                        TextureMat[2][3]\n" +
        "                    );\n\n" +
        "                etgStrengthData =\n" +
        "                    vec2(\n" +
        "                        TextureMat[0][2],\n" +
        "                        TextureMat[1][2]\n" +
        "                    );\n";

    /**
     * Fragment inputs that match enchantTypeGlint$VERTEX_DECLARATIONS by name, type and qualifier.
     * GLSL links the two stages by name, so the two lists must change together, although their
     * order may differ. In the branch, etgEnchantLevelStrength s becomes a level factor 0.70 +
     * 0.30 × s. Level IV gives s 0.80 and factor 0.94, and level 7 clamps to s 1.00 and factor
     * 1.00. The chosen user strength drives alpha: 1.00 gives alphaStrength 0.68 + 0.60 × 0.70 /
     * 1.70 ≈ 0.927, so Full Glow alpha with ColorModulator.a of 1 is min(0.72, 0.58 × 0.927) ≈
     * 0.54.
     */
    @Unique
    private static final String enchantTypeGlint$FRAGMENT_DECLARATIONS = "in vec2 etgModelUv;\n\n" +
        "flat in vec4 etgClockData;\n" +
        "flat in vec2 etgStrengthData;\n" +
        "flat in float etgEnchantLevelStrength;\n" +
        "flat in int etgEnchantPattern;\n" +
        "flat in int etgEncoded;\n" +
        "flat in int etgArmorSurface;\n" +
        "flat in int etgArrowSurface;\n" +
        "flat in int etgHeldArrowSurface;\n" +
        "flat in int etgTridentSurface;\n" +
        "flat in float etgTridentUserStrength;\n" +
        "flat in float etgRawClockSeconds;\n" +
        "flat in int etgItemControlEncoded;\n" +
        "flat in float etgItemSpeed;\n" +
        "flat in float etgItemStrength;\n" +
        "flat in vec3 etgMixedColor;\n" +
        "flat in int etgVanillaTintEnabled;\n" +
        "flat in vec3 etgVanillaTint;\n";

    /**
     * Two GLSL functions inserted at global scope before main, because GLSL needs a function
     * declared ahead of its first call. etgLinearFogFade gives 1 up to fogStart, 0 from fogEnd on,
     * and a smooth drop in between; with start 10 and end 20, a distance of 15 gives 0.5. etgHash
     * maps a 2D point to 0..1 through fract of a scaled sine, and equal inputs give equal outputs.
     * The branch shifts its inputs by different constants to draw separate values per pixel cell.
     * It also skips any hash a pattern never reads and leaves 0.5 in its place: only arrows and
     * patterns 8 and 10 compute phase noise, and patterns 7 and 8 skip shade noise.
     */
    @Unique
    private static final String enchantTypeGlint$FRAGMENT_HELPERS =
        "float etgLinearFogFade(\n                    float distanceValue,\n                    float fogStartValue,\n                    float fogEndValue\n            ) {\n                if (distanceValue <= fogStartValue) {\n                    return 1.0;\n                }\n\n                if (distanceValue >= fogEndValue) {\n                    return 0.0;\n                }\n\n                return smoothstep(\n                    fogEndValue,\n                    fogStartValue,\n                    distanceValue\n                );\n            }\n\n            float etgHash(vec2 p) {\n                return fract(\n                    sin(\n                        dot(\n                            p,\n                            vec2(\n                                127.1,\n                                311.7\n                            )\n                        )\n                    )\n                    * 43758.5453123\n                );\n            }\n";

    /**
     * Fragment GLSL spliced at the top of main. Unencoded fragments with the tint flag, encoded
     * non-arrow pattern 9, and all other encoded fragments each end in return or discard, so only
     * unencoded fragments without the flag reach the vanilla body. The custom path picks a pixel
     * cell (armor UV scaled by 64 × 32, or item UV as it is), a clock pair and a per-pattern wave.
     * It turns the wave into brightness and alpha, then scales colour by user strength, level
     * factor and surface strength, capped at 1. Example: a level V item at strength 1.00 with
     * brightness 0.5, no fog, GlintAlpha 1 and colour (0, 1, 0) gives RGB (0, 0.48, 0).
     */
    @Unique
    private static final String enchantTypeGlint$FRAGMENT_ENCODED_BRANCH = "/*\n" +
        " * TRUE VANILLA TINT SHADER\n" +
        " *\n" +
        " * UV is still unencoded, so texCoord0 is Minecraft's real vanilla\n" +
        " * animated glint coordinate. Only the RGB tint is replaced.\n" +
        " */\n" +
        "if (\n" +
        "    etgEncoded == 0\n" +
        "    && etgVanillaTintEnabled == 1\n" +
        ") {\n" +
        "    vec4 vanillaTex =\n" +
        "        texture(\n" +
        "            Sampler0,\n" +
        "            texCoord0\n" +
        "        );\n\n" +
        "    if (vanillaTex.a < 0.1) {\n" +
        "        discard;\n" +
        "    }\n\n" +
        "    float vanillaPatternLight =\n" +
        "        max(\n" +
        "            vanillaTex.r,\n" +
        "            max(\n" +
        "                vanillaTex.g,\n" +
        "                vanillaTex.b\n" +
        "            )\n" +
        "        );\n\n" +
        "    float vanillaFade =\n" +
        "        etgLinearFogFade(\n" +
        "            vertexDistance,\n" +
        "            FogStart,\n" +
        "            FogEnd\n" +
        "        )\n" +
        "        * GlintAlpha;\n\n" +
        "    fragColor =\n" +
        "        vec4(\n" +
        "            etgVanillaTint\n" +
        "            * vanillaPatternLight\n" +
        "            * vanillaFade,\n" +
        "            vanillaTex.a\n" +
        "            * ColorModulator.a\n" +
        "        );\n\n" +
        "    return;\n" +
        "}\n\n" +
        "if (etgEncoded == 1) {\n" +
        "                    /*\n" +
        "                     * PATTERN 9 = VANILLA\n" +
        "                     *\n" +
        "                     * Keep our metadata carrier, but render the fragment using\n" +
        "                     * Minecraft's original glint texture path. No custom color,\n" +
        "                     * no custom level brightness and no custom pattern math.\n" +
        "                     */\n" +
        "                    if (\n" +
        "                        etgArrowSurface == 0\n" +
        "                        && etgEnchantPattern == 9\n" +
        "                    ) {\n" +
        "                        vec4 vanillaTex =\n" +
        "                            texture(\n" +
        "                                Sampler0,\n" +
        "                                texCoord0\n" +
        "                            );\n\n" +
        "                        vec4 vanillaColor =\n" +
        "                            vanillaTex\n" +
        "                            * ColorModulator;\n\n" +
        "                        if (vanillaColor.a < 0.1) {\n" +
        "                            discard;\n" +
        "                        }\n\n" +
        "                        float vanillaFade =\n" +
        "                            etgLinearFogFade(\n" +
        "                                vertexDistance,\n" +
        "                                FogStart,\n" +
        "                                FogEnd\n" +
        "                            )\n" +
        "                            * GlintAlpha;\n\n" +
        "                        fragColor =\n" +
        "                            vec4(\n" +
        "                                vanillaColor.rgb\n" +
        "                                * vanillaFade,\n" +
        "                                vanillaColor.a\n" +
        "                            );\n\n" +
        "                        return;\n" +
        "                    }\n\n" +
        "                    vec2 pixelCell;\n\n" +
        "                    if (etgArmorSurface == 1) {\n" +
        "                        /*\n" +
        "                         * Minecraft armor uses its real 64x32 texel layout.\n" +
        "                         */\n" +
        "                        pixelCell =\n" +
        "                            floor(\n" +
        "                                etgModelUv\n" +
        "                                * vec2(\n" +
        "                                    64.0,\n" +
        "                                    32.0\n" +
        "                                )\n" +
        "                                + vec2(0.0001)\n" +
        "                            );\n" +
        "                    } else {\n" +
        "                        /*\n" +
        "                         * Item UV is ALREADY local sprite pixel-space.\n" +
        "                         *\n" +
        "                         * 16x16 -> coordinates 0..16\n" +
        "                         * 32x64 -> coordinates 0..32 / 0..64\n" +
        "                         * 64x64 -> coordinates 0..64\n" +
        "                         *\n" +
        "                         * This makes the pixel pulse follow a diagonal sword's\n" +
        "                         * actual texture instead of standing straight in model XYZ.\n" +
        "                         */\n" +
        "                        pixelCell =\n" +
        "                            floor(\n" +
        "                                etgModelUv\n" +
        "                                + vec2(0.0001)\n" +
        "                            );\n" +
        "                    }\n\n" +
        "                    float colorSeed =\n" +
        "                        dot(\n" +
        "                            etgMixedColor,\n" +
        "                            vec3(\n" +
        "                                17.0,\n" +
        "                                37.0,\n" +
        "                                61.0\n" +
        "                            )\n" +
        "                        );\n\n" +
        "                    /*\n" +
        "                     * PATTERN-AWARE HASH HOTPATH\n" +
        "                     *\n" +
        "                     * etgHash() contains a sin(), so avoid calculating hashes\n" +
        "                     * that the selected pattern later discards anyway.\n" +
        "                     *\n" +
        "                     * Full Glow: no per-pixel hashes are needed.\n" +
        "                     * Solid: only phase noise is used.\n" +
        "                     * Smooth Fusion: shade + phase are used, peak is discarded.\n" +
        "                     * Patterns 0..6: shade + peak are used.\n" +
        "                     * Arrows keep the full data they need.\n" +
        "                     *\n" +
        "                     * This does not change brightness values or pattern math.\n" +
        "                     */\n" +
        "                    bool etgNeedShadeNoise =\n" +
        "                        etgArrowSurface == 1\n" +
        "                        || (\n" +
        "                            etgEnchantPattern != 7\n" +
        "                            && etgEnchantPattern != 8\n" +
        "                        );\n\n" +
        "                    bool etgNeedPhaseNoise =\n" +
        "                        etgArrowSurface == 1\n" +
        "                        || etgEnchantPattern == 8\n" +
        "                        || etgEnchantPattern == 10;\n\n" +
        "                    bool etgNeedPeakNoise =\n" +
        "                        etgArrowSurface == 1\n" +
        "                        || (\n" +
        "                            etgEnchantPattern != 7\n" +
        "                            && etgEnchantPattern != 8\n" +
        "                            && etgEnchantPattern != 10\n" +
        "                        );\n\n" +
        "                    float shadeNoise = 0.5;\n" +
        "                    float phaseNoise = 0.5;\n" +
        "                    float peakNoise = 0.5;\n\n" +
        "                    if (etgNeedShadeNoise) {\n" +
        "                        shadeNoise =\n" +
        "                            etgHash(\n" +
        "                                pixelCell\n" +
        "                                + vec2(\n" +
        "                                    11.0 + colorSeed,\n" +
        "                                    23.0\n" +
        "                                )\n" +
        "                            );\n" +
        "                    }\n\n" +
        "                    if (etgNeedPhaseNoise) {\n" +
        "                        phaseNoise =\n" +
        "                            etgHash(\n" +
        "                                pixelCell\n" +
        "                                + vec2(\n" +
        "                                    89.0 + colorSeed,\n" +
        "                                    131.0\n" +
        "                                )\n" +
        "                            );\n" +
        "                    }\n\n" +
        "                    if (etgNeedPeakNoise) {\n" +
        "                        peakNoise =\n" +
        "                            etgHash(\n" +
        "                                pixelCell\n" +
        "                                + vec2(\n" +
        "                                    149.0,\n" +
        "                                    193.0 + colorSeed\n" +
        "                                )\n" +
        "                            );\n" +
        "                    }\n" +
        "                    /*\n" +
        "                     * ALL pixels stay inside ONE combined enchant color family.\n" +
        "                     * No random green/red/purple surprises anymore.\n" +
        "                     */\n" +
        "                    vec3 darkTone =\n" +
        "                        etgMixedColor\n" +
        "                        * 0.68;\n\n" +
        "                    vec3 lightTone =\n" +
        "                        mix(\n" +
        "                            etgMixedColor,\n" +
        "                            vec3(1.0),\n" +
        "                            0.30\n" +
        "                        );\n\n" +
        "                    float shadeMix =\n" +
        "                        floor(\n" +
        "                            shadeNoise * 6.0\n" +
        "                        )\n" +
        "                        / 5.0;\n\n" +
        "                    vec3 selectedColor =\n" +
        "                        mix(\n" +
        "                            darkTone,\n" +
        "                            lightTone,\n" +
        "                            clamp(\n" +
        "                                shadeMix,\n" +
        "                                0.0,\n" +
        "                                1.0\n" +
        "                            )\n" +
        "                        );\n\n" +
        "                    /*\n" +
        "                     * Independent pixel pulse:\n" +
        "                     * every pixel gets its own speed / phase / peak.\n" +
        "                     */\n" +
        "                    /*\n" +
        "                     * PER-ITEM SPEED\n" +
        "                     *\n" +
        "                     * Custom non-arrow items rebuild their phase from one\n" +
        "                     * monotonic raw clock plus their own speed multiplier.\n" +
        "                     * This avoids changing Minecraft's vanilla glint matrix.\n" +
        "                     */\n" +
        "                    vec2 etgClockPair;\n\n" +
        "                    if (etgArrowSurface == 1) {\n" +
        "                        etgClockPair =\n" +
        "                            etgClockData.zw;\n" +
        "                    } else if (etgItemControlEncoded == 1) {\n" +
        "                        float etgItemPhase =\n" +
        "                            etgRawClockSeconds\n" +
        "                            * 1.30\n" +
        "                            * clamp(\n" +
        "                                etgItemSpeed,\n" +
        "                                0.25,\n" +
        "                                2.50\n" +
        "                            );\n\n" +
        "                        etgClockPair =\n" +
        "                            vec2(\n" +
        "                                sin(etgItemPhase),\n" +
        "                                cos(etgItemPhase)\n" +
        "                            );\n" +
        "                    } else {\n" +
        "                        etgClockPair =\n" +
        "                            etgClockData.xy;\n" +
        "                    }\n\n" +
        "                    float etgClockLength =\n" +
        "                        length(etgClockPair);\n\n" +
        "                    if (etgClockLength < 0.25) {\n" +
        "                        etgClockPair =\n" +
        "                            vec2(\n" +
        "                                0.0,\n" +
        "                                1.0\n" +
        "                            );\n" +
        "                    } else {\n" +
        "                        etgClockPair /=\n" +
        "                            etgClockLength;\n" +
        "                    }\n\n" +
        "                    /*\n" +
        "                     * Converts a static spatial phase into a moving 0..1 wave\n" +
        "                     * using the Java-provided sin/cos clock.\n" +
        "                     */\n" +
        "                    float wave =\n" +
        "                        0.0;\n\n" +
        "                    /*\n" +
        "                     * SOLID uses a stable pixel highlight mask.\n" +
        "                     * Bright regions get the strong glow while darker regions\n" +
        "                     * keep a small constant floor instead of disappearing.\n" +
        "                     */\n" +
        "                    float etgSolidHighlightMask =\n" +
        "                        0.0;\n\n" +
        "                    if (\n" +
        "                        etgArrowSurface == 1\n" +
        "                        && etgHeldArrowSurface == 1\n" +
        "                    ) {\n" +
        "                        /*\n" +
        "                         * HELD ARROW = RANDOM SPARK\n" +
        "                         *\n" +
        "                         * Same long-linger Random Spark character as item\n" +
        "                         * pattern 5, but driven by the independent arrow clock.\n" +
        "                         */\n" +
        "                        float heldArrowSparkPhase =\n" +
        "                            etgHash(\n" +
        "                                pixelCell\n" +
        "                                + vec2(\n" +
        "                                    colorSeed * 17.0,\n" +
        "                                    colorSeed * 31.0\n" +
        "                                )\n" +
        "                            )\n" +
        "                            * 12.56637061436;\n\n" +
        "                        float heldArrowRawSpark =\n" +
        "                            0.5\n" +
        "                            + 0.5\n" +
        "                            * (\n" +
        "                                etgClockPair.x * cos(heldArrowSparkPhase)\n" +
        "                                + etgClockPair.y * sin(heldArrowSparkPhase)\n" +
        "                            );\n\n" +
        "                        float heldArrowSparkPulse =\n" +
        "                            smoothstep(\n" +
        "                                0.42,\n" +
        "                                0.82,\n" +
        "                                heldArrowRawSpark\n" +
        "                            );\n\n" +
        "                        wave =\n" +
        "                            pow(\n" +
        "                                heldArrowSparkPulse,\n" +
        "                                0.62\n" +
        "                            );\n" +
        "                    } else if (etgArrowSurface == 1) {\n" +
        "                        /*\n" +
        "                         * Fired projectile arrow keeps the existing independent\n" +
        "                         * diagonal animation.\n" +
        "                         */\n" +
        "                        float arrowPhase =\n" +
        "                            pixelCell.x * 0.52\n" +
        "                            + pixelCell.y * 0.34\n" +
        "                            + (phaseNoise - 0.5) * 0.85;\n\n" +
        "                        wave =\n" +
        "                            0.5\n" +
        "                            + 0.5\n" +
        "                            * (\n" +
        "                                etgClockPair.x * cos(arrowPhase)\n" +
        "                                + etgClockPair.y * sin(arrowPhase)\n" +
        "                            );\n" +
        "                    } else if (etgEnchantPattern == 0) {\n" +
        "                        /* 0 - Diagonal Wave */\n" +
        "                        float p =\n" +
        "                            pixelCell.x * 0.46\n" +
        "                            + pixelCell.y * 0.31;\n\n" +
        "                        wave =\n" +
        "                            0.5\n" +
        "                            + 0.5\n" +
        "                            * (\n" +
        "                                etgClockPair.x * cos(p)\n" +
        "                                + etgClockPair.y * sin(p)\n" +
        "                            );\n" +
        "                    } else if (etgEnchantPattern == 1) {\n" +
        "                        /* 1 - Horizontal Sweep */\n" +
        "                        float p =\n" +
        "                            pixelCell.x * 0.48;\n\n" +
        "                        wave =\n" +
        "                            0.5\n" +
        "                            + 0.5\n" +
        "                            * (\n" +
        "                                etgClockPair.x * cos(p)\n" +
        "                                + etgClockPair.y * sin(p)\n" +
        "                            );\n" +
        "                    } else if (etgEnchantPattern == 2) {\n" +
        "                        /* 2 - Vertical Sweep */\n" +
        "                        float p =\n" +
        "                            pixelCell.y * 0.48;\n\n" +
        "                        wave =\n" +
        "                            0.5\n" +
        "                            + 0.5\n" +
        "                            * (\n" +
        "                                etgClockPair.x * cos(p)\n" +
        "                                + etgClockPair.y * sin(p)\n" +
        "                            );\n" +
        "                    } else if (etgEnchantPattern == 3) {\n" +
        "                        /* 3 - Center Ripple: repeating 24x24 radial rings */\n" +
        "                        vec2 local =\n" +
        "                            mod(\n" +
        "                                pixelCell,\n" +
        "                                vec2(24.0)\n" +
        "                            )\n" +
        "                            - vec2(12.0);\n\n" +
        "                        float p =\n" +
        "                            -length(local) * 0.72;\n\n" +
        "                        wave =\n" +
        "                            0.5\n" +
        "                            + 0.5\n" +
        "                            * (\n" +
        "                                etgClockPair.x * cos(p)\n" +
        "                                + etgClockPair.y * sin(p)\n" +
        "                            );\n" +
        "                    } else if (etgEnchantPattern == 4) {\n" +
        "                        /* 4 - Random Burst: each 16x16 tile has its own center */\n" +
        "                        vec2 tile =\n" +
        "                            floor(\n" +
        "                                pixelCell / 16.0\n" +
        "                            );\n\n" +
        "                        vec2 local =\n" +
        "                            mod(\n" +
        "                                pixelCell,\n" +
        "                                vec2(16.0)\n" +
        "                            );\n\n" +
        "                        vec2 center =\n" +
        "                            vec2(\n" +
        "                                2.0\n" +
        "                                + 12.0\n" +
        "                                * etgHash(\n" +
        "                                    tile\n" +
        "                                    + vec2(13.7, 41.3)\n" +
        "                                ),\n" +
        "                                2.0\n" +
        "                                + 12.0\n" +
        "                                * etgHash(\n" +
        "                                    tile\n" +
        "                                    + vec2(73.1, 19.9)\n" +
        "                                )\n" +
        "                            );\n\n" +
        "                        float seed =\n" +
        "                            etgHash(\n" +
        "                                tile\n" +
        "                                + vec2(\n" +
        "                                    colorSeed + 3.1,\n" +
        "                                    91.7\n" +
        "                                )\n" +
        "                            );\n\n" +
        "                        float p =\n" +
        "                            -length(local - center) * 0.92\n" +
        "                            + seed * 6.28318530718;\n\n" +
        "                        /*\n" +
        "                         * RANDOM BURST LINGER\n" +
        "                         *\n" +
        "                         * Keep a burst illuminated for most of its active cycle\n" +
        "                         * instead of showing a short sine flash. The spatial\n" +
        "                         * center/seed is still deterministic; only the temporal\n" +
        "                         * response is widened and softened.\n" +
        "                         */\n" +
        "                        float rawBurst =\n" +
        "                            0.5\n" +
        "                            + 0.5\n" +
        "                            * (\n" +
        "                                etgClockPair.x * cos(p)\n" +
        "                                + etgClockPair.y * sin(p)\n" +
        "                            );\n\n" +
        "                        float burstLinger =\n" +
        "                            smoothstep(\n" +
        "                                0.10,\n" +
        "                                0.62,\n" +
        "                                rawBurst\n" +
        "                            );\n\n" +
        "                        wave =\n" +
        "                            pow(\n" +
        "                                burstLinger,\n" +
        "                                0.44\n" +
        "                            );\n" +
        "                    } else if (etgEnchantPattern == 5) {\n" +
        "                        /* 5 - Random Spark: independent blinking pixels */\n" +
        "                        float p =\n" +
        "                            etgHash(\n" +
        "                                pixelCell\n" +
        "                                + vec2(\n" +
        "                                    colorSeed * 17.0,\n" +
        "                                    colorSeed * 31.0\n" +
        "                                )\n" +
        "                            )\n" +
        "                            * 12.56637061436;\n\n" +
        "                        float rawSpark =\n" +
        "                            0.5\n" +
        "                            + 0.5\n" +
        "                            * (\n" +
        "                                etgClockPair.x * cos(p)\n" +
        "                                + etgClockPair.y * sin(p)\n" +
        "                            );\n\n" +
        "                        /*\n" +
        "                         * RANDOM SPARK LINGER\n" +
        "                         *\n" +
        "                         * Old 0.72 -> 0.96 window made each spark visible for\n" +
        "                         * only a tiny part of its cycle. Start the pulse earlier\n" +
        "                         * and soften the curve so bright pixels stay alive\n" +
        "                         * noticeably longer instead of flashing for one instant.\n" +
        "                         */\n" +
        "                        float sparkPulse =\n" +
        "                            smoothstep(\n" +
        "                                0.42,\n" +
        "                                0.82,\n" +
        "                                rawSpark\n" +
        "                            );\n\n" +
        "                        wave =\n" +
        "                            pow(\n" +
        "                                sparkPulse,\n" +
        "                                0.62\n" +
        "                            );\n" +
        "                    } else if (etgEnchantPattern == 6) {\n" +
        "                        /* 6 - Flow: visibly curved moving bands */\n" +
        "                        float p =\n" +
        "                            pixelCell.x * 0.28\n" +
        "                            + sin(\n" +
        "                                pixelCell.y * 0.30\n" +
        "                                + colorSeed * 2.0\n" +
        "                            )\n" +
        "                            * 2.15;\n\n" +
        "                        wave =\n" +
        "                            0.5\n" +
        "                            + 0.5\n" +
        "                            * (\n" +
        "                                etgClockPair.x * cos(p)\n" +
        "                                + etgClockPair.y * sin(p)\n" +
        "                            );\n" +
        "                    } else if (etgEnchantPattern == 7) {\n" +
        "                        /*\n" +
        "                         * 7 - Full Glow\n" +
        "                         *\n" +
        "                         * Whole surface stays on. The tiny dimming is applied\n" +
        "                         * later as one synchronized 3.5% brightness movement,\n" +
        "                         * not as travelling pixels or a visible pulse.\n" +
        "                         */\n" +
        "                        wave =\n" +
        "                            1.0;\n" +
        "                    } else if (etgEnchantPattern == 8) {\n" +
        "                        /*\n" +
        "                         * CLEAN SOLID\n" +
        "                         *\n" +
        "                         * Solid is now intentionally simple: a steady base glow\n" +
        "                         * plus one broad, slow sheen. No noisy islands, random\n" +
        "                         * bright dots or harsh black gaps.\n" +
        "                         */\n" +
        "                        float solidWavePhase =\n" +
        "                            pixelCell.x * 0.115\n" +
        "                            + pixelCell.y * 0.075\n" +
        "                            + (phaseNoise - 0.5) * 0.20;\n\n" +
        "                        float solidWave =\n" +
        "                            0.5\n" +
        "                            + 0.5\n" +
        "                            * (\n" +
        "                                etgClockPair.x * cos(solidWavePhase)\n" +
        "                                + etgClockPair.y * sin(solidWavePhase)\n" +
        "                            );\n\n" +
        "                        etgSolidHighlightMask =\n" +
        "                            smoothstep(\n" +
        "                                0.16,\n" +
        "                                0.84,\n" +
        "                                solidWave\n" +
        "                            );\n\n" +
        "                        wave =\n" +
        "                            0.70\n" +
        "                            + 0.30\n" +
        "                            * etgSolidHighlightMask;\n" +
        "                    } else if (etgEnchantPattern == 10) {\n" +
        "                        /*\n" +
        "                         * 10 - Smooth Fusion\n" +
        "                         *\n" +
        "                         * Hard-cut-free blending is preserved, but the\n" +
        "                         * apparent travel speed is reduced by using wider spatial\n" +
        "                         * phase gradients and gentler crossfade modulation.\n" +
        "                         *\n" +
        "                         * Random macro regions also inject soft blobs, diamonds\n" +
        "                         * and arcs. Their centers/weights are deterministic per\n" +
        "                         * region, so shapes never pop between frames.\n" +
        "                         */\n" +
        "                        float fusionDiagPhase =\n" +
        "                            pixelCell.x * 0.66\n" +
        "                            + pixelCell.y * 0.46\n" +
        "                            + (phaseNoise - 0.5) * 0.72;\n\n" +
        "                        float fusionDiag =\n" +
        "                            0.5\n" +
        "                            + 0.5\n" +
        "                            * (\n" +
        "                                etgClockPair.x * cos(fusionDiagPhase)\n" +
        "                                + etgClockPair.y * sin(fusionDiagPhase)\n" +
        "                            );\n\n" +
        "                        float fusionFlowPhase =\n" +
        "                            pixelCell.x * 0.42\n" +
        "                            + sin(\n" +
        "                                pixelCell.y * 0.34\n" +
        "                                + colorSeed * 1.70\n" +
        "                            )\n" +
        "                            * 2.35\n" +
        "                            + (shadeNoise - 0.5) * 0.58;\n\n" +
        "                        float fusionFlow =\n" +
        "                            0.5\n" +
        "                            + 0.5\n" +
        "                            * (\n" +
        "                                etgClockPair.x * cos(fusionFlowPhase)\n" +
        "                                + etgClockPair.y * sin(fusionFlowPhase)\n" +
        "                            );\n\n" +
        "                        vec2 fusionRegionSize =\n" +
        "                            vec2(20.0, 18.0);\n\n" +
        "                        vec2 fusionRegion =\n" +
        "                            floor(\n" +
        "                                pixelCell\n" +
        "                                / fusionRegionSize\n" +
        "                            );\n\n" +
        "                        float fusionRegionNoiseA =\n" +
        "                            etgHash(\n" +
        "                                fusionRegion\n" +
        "                                + vec2(17.1, 3.7)\n" +
        "                            );\n\n" +
        "                        float fusionRegionNoiseB =\n" +
        "                            etgHash(\n" +
        "                                fusionRegion\n" +
        "                                + vec2(61.3, 29.9)\n" +
        "                            );\n\n" +
        "                        float fusionRegionNoiseC =\n" +
        "                            etgHash(\n" +
        "                                fusionRegion\n" +
        "                                + vec2(7.9, 83.1)\n" +
        "                            );\n\n" +
        "                        vec2 fusionCenter =\n" +
        "                            fusionRegion * fusionRegionSize\n" +
        "                            + vec2(\n" +
        "                                3.0 + fusionRegionNoiseA * 14.0,\n" +
        "                                3.0 + fusionRegionNoiseB * 12.0\n" +
        "                            );\n\n" +
        "                        vec2 fusionDelta =\n" +
        "                            pixelCell\n" +
        "                            - fusionCenter;\n\n" +
        "                        float fusionDist =\n" +
        "                            length(fusionDelta);\n\n" +
        "                        float fusionRipplePhase =\n" +
        "                            -fusionDist * 0.82\n" +
        "                            + sin(\n" +
        "                                pixelCell.x * 0.20\n" +
        "                                + pixelCell.y * 0.14\n" +
        "                                + fusionRegionNoiseC * 3.14159265\n" +
        "                            )\n" +
        "                            * 0.62;\n\n" +
        "                        float fusionRipple =\n" +
        "                            0.5\n" +
        "                            + 0.5\n" +
        "                            * (\n" +
        "                                etgClockPair.x * cos(fusionRipplePhase)\n" +
        "                                + etgClockPair.y * sin(fusionRipplePhase)\n" +
        "                            );\n\n" +
        "                        /* Soft randomized blob around the macro-region center. */\n" +
        "                        float fusionBlobMask =\n" +
        "                            1.0\n" +
        "                            - smoothstep(\n" +
        "                                3.0,\n" +
        "                                9.0,\n" +
        "                                fusionDist\n" +
        "                            );\n\n" +
        "                        float fusionBlobPhase =\n" +
        "                            fusionDist * 0.98\n" +
        "                            + fusionRegionNoiseA * 4.20;\n\n" +
        "                        float fusionBlobWave =\n" +
        "                            0.5\n" +
        "                            + 0.5\n" +
        "                            * (\n" +
        "                                etgClockPair.x * cos(fusionBlobPhase)\n" +
        "                                + etgClockPair.y * sin(fusionBlobPhase)\n" +
        "                            );\n\n" +
        "                        float fusionBlob =\n" +
        "                            fusionBlobWave\n" +
        "                            * (\n" +
        "                                0.28\n" +
        "                                + fusionBlobMask * 0.72\n" +
        "                            );\n\n" +
        "                        /* Diamond/rhombus rings: another stable random shape. */\n" +
        "                        float fusionDiamondDistance =\n" +
        "                            abs(fusionDelta.x)\n" +
        "                            + abs(fusionDelta.y);\n\n" +
        "                        float fusionDiamondPhase =\n" +
        "                            fusionDiamondDistance * 0.74\n" +
        "                            + fusionRegionNoiseB * 5.30;\n\n" +
        "                        float fusionDiamond =\n" +
        "                            0.5\n" +
        "                            + 0.5\n" +
        "                            * (\n" +
        "                                etgClockPair.x * cos(fusionDiamondPhase)\n" +
        "                                + etgClockPair.y * sin(fusionDiamondPhase)\n" +
        "                            );\n\n" +
        "                        /* Curved arc/ring detail. atan is spatial-only: no time wrap snap. */\n" +
        "                        float fusionArcPhase =\n" +
        "                            atan(\n" +
        "                                fusionDelta.y,\n" +
        "                                fusionDelta.x\n" +
        "                            )\n" +
        "                            * 2.0\n" +
        "                            + fusionDist * 0.52\n" +
        "                            + fusionRegionNoiseC * 6.2831853;\n\n" +
        "                        float fusionArc =\n" +
        "                            0.5\n" +
        "                            + 0.5\n" +
        "                            * (\n" +
        "                                etgClockPair.x * cos(fusionArcPhase)\n" +
        "                                + etgClockPair.y * sin(fusionArcPhase)\n" +
        "                            );\n\n" +
        "                        /*\n" +
        "                         * Gentle continuous crossfade. Instead of 0..1, this\n" +
        "                         * only moves 0.72..1.00, so the visual does not race from\n" +
        "                         * one family of shapes into another.\n" +
        "                         */\n" +
        "                        float fusionWeightA =\n" +
        "                            0.72\n" +
        "                            + 0.28\n" +
        "                            * (\n" +
        "                                0.5\n" +
        "                                + 0.5 * etgClockPair.y\n" +
        "                            );\n\n" +
        "                        float fusionWeightB =\n" +
        "                            0.72\n" +
        "                            + 0.28\n" +
        "                            * (\n" +
        "                                0.5\n" +
        "                                + 0.5\n" +
        "                                * (\n" +
        "                                    -0.5 * etgClockPair.y\n" +
        "                                    + 0.8660254 * etgClockPair.x\n" +
        "                                )\n" +
        "                            );\n\n" +
        "                        float fusionWeightC =\n" +
        "                            0.72\n" +
        "                            + 0.28\n" +
        "                            * (\n" +
        "                                0.5\n" +
        "                                + 0.5\n" +
        "                                * (\n" +
        "                                    -0.5 * etgClockPair.y\n" +
        "                                    - 0.8660254 * etgClockPair.x\n" +
        "                                )\n" +
        "                            );\n\n" +
        "                        float fusionBlobWeight =\n" +
        "                            0.14\n" +
        "                            + fusionRegionNoiseA * 0.16;\n\n" +
        "                        float fusionDiamondWeight =\n" +
        "                            0.11\n" +
        "                            + fusionRegionNoiseB * 0.15;\n\n" +
        "                        float fusionArcWeight =\n" +
        "                            0.08\n" +
        "                            + fusionRegionNoiseC * 0.13;\n\n" +
        "                        float fusionWeightTotal =\n" +
        "                            fusionWeightA\n" +
        "                            + fusionWeightB\n" +
        "                            + fusionWeightC\n" +
        "                            + fusionBlobWeight\n" +
        "                            + fusionDiamondWeight\n" +
        "                            + fusionArcWeight;\n\n" +
        "                        float fusionCombined =\n" +
        "                            (\n" +
        "                                fusionDiag * fusionWeightA\n" +
        "                                + fusionFlow * fusionWeightB\n" +
        "                                + fusionRipple * fusionWeightC\n" +
        "                                + fusionBlob * fusionBlobWeight\n" +
        "                                + fusionDiamond * fusionDiamondWeight\n" +
        "                                + fusionArc * fusionArcWeight\n" +
        "                            )\n" +
        "                            / fusionWeightTotal;\n\n" +
        "                        wave =\n" +
        "                            0.15\n" +
        "                            + 0.85\n" +
        "                            * smoothstep(\n" +
        "                                0.10,\n" +
        "                                0.90,\n" +
        "                                fusionCombined\n" +
        "                            );\n" +
        "                    } else {\n" +
        "                        /*\n" +
        "                         * Pattern 9 (Vanilla) already returned above.\n" +
        "                         * Safe fallback if malformed metadata reaches here.\n" +
        "                         */\n" +
        "                        wave =\n" +
        "                            1.0;\n" +
        "                    }\n\n" +
        "                    bool etgFullGlowUniform =\n" +
        "                        (\n" +
        "                            etgArrowSurface == 0\n" +
        "                            && etgEnchantPattern == 7\n" +
        "                        );\n\n" +
        "                    bool etgSolidMode =\n" +
        "                        (\n" +
        "                            etgArrowSurface == 0\n" +
        "                            && etgEnchantPattern == 8\n" +
        "                        );\n\n" +
        "                    bool etgSmoothFusionMode =\n" +
        "                        (\n" +
        "                            etgArrowSurface == 0\n" +
        "                            && etgEnchantPattern == 10\n" +
        "                        );\n\n" +
        "                    if (etgFullGlowUniform) {\n" +
        "                        /*\n" +
        "                         * Slightly reduce saturation compared with the raw\n" +
        "                         * enchant RGB. This keeps the diamond-like bright look\n" +
        "                         * without turning the entire item into neon paint.\n" +
        "                         */\n" +
        "                        float fullGlowLuma =\n" +
        "                            dot(\n" +
        "                                etgMixedColor,\n" +
        "                                vec3(\n" +
        "                                    0.299,\n" +
        "                                    0.587,\n" +
        "                                    0.114\n" +
        "                                )\n" +
        "                            );\n\n" +
        "                        /*\n" +
        "                         * SUBTLE FULL GLOW\n" +
        "                         * Keep the enchant hue recognizable, but remove enough\n" +
        "                         * saturation that the base item texture remains dominant.\n" +
        "                         */\n" +
        "                        /*\n" +
        "                         * FULL GLOW REFERENCE:\n" +
        "                         * Keep almost all requested enchant saturation.\n" +
        "                         * The screenshot target is vivid, not pastel.\n" +
        "                         */\n" +
        "                        selectedColor =\n" +
        "                            mix(\n" +
        "                                etgMixedColor,\n" +
        "                                vec3(fullGlowLuma),\n" +
        "                                0.05\n" +
        "                            );\n" +
        "                    }\n\n" +
        "                    if (etgSolidMode) {\n" +
        "                        selectedColor =\n" +
        "                            etgMixedColor;\n" +
        "                    }\n\n" +
        "                    /*\n" +
        "                     * ARMOR HUE LOCK\n" +
        "                     *\n" +
        "                     * Armor no longer drifts from red -> pink/white/dark-red\n" +
        "                     * because of ETG's per-pixel lightTone/darkTone color mix.\n" +
        "                     * Pattern animation may still change brightness, but the\n" +
        "                     * requested RGB hue itself remains stable.\n" +
        "                     */\n" +
        "                    if (etgArmorSurface == 1) {\n" +
        "                        selectedColor =\n" +
        "                            etgMixedColor;\n" +
        "                    }\n\n" +
        "                    float linger =\n" +
        "                        (etgArrowSurface == 1)\n" +
        "                        ? smoothstep(\n" +
        "                            0.14,\n" +
        "                            0.72,\n" +
        "                            wave\n" +
        "                        )\n" +
        "                        : smoothstep(\n" +
        "                            0.05,\n" +
        "                            0.58,\n" +
        "                            wave\n" +
        "                        );\n\n" +
        "                    float sparkle =\n" +
        "                        pow(\n" +
        "                            clamp(\n" +
        "                                linger,\n" +
        "                                0.0,\n" +
        "                                1.0\n" +
        "                            ),\n" +
        "                            (etgArrowSurface == 1)\n" +
        "                            ? mix(\n" +
        "                                1.05,\n" +
        "                                1.42,\n" +
        "                                peakNoise\n" +
        "                            )\n" +
        "                            : mix(\n" +
        "                                1.08,\n" +
        "                                1.58,\n" +
        "                                peakNoise\n" +
        "                            )\n" +
        "                        );\n\n" +
        "                    float floorGlow =\n" +
        "                        (etgArrowSurface == 1)\n" +
        "                        ? mix(\n" +
        "                            0.20,\n" +
        "                            0.34,\n" +
        "                            peakNoise\n" +
        "                        )\n" +
        "                        : mix(\n" +
        "                            0.070,\n" +
        "                            0.150,\n" +
        "                            peakNoise\n" +
        "                        );\n\n" +
        "                    float pixelBrightness =\n" +
        "                        floorGlow\n" +
        "                        + sparkle\n" +
        "                        * (\n" +
        "                            (etgArrowSurface == 1)\n" +
        "                            ? mix(\n" +
        "                                1.30,\n" +
        "                                1.70,\n" +
        "                                peakNoise\n" +
        "                            )\n" +
        "                            : mix(\n" +
        "                                0.78,\n" +
        "                                1.06,\n" +
        "                                peakNoise\n" +
        "                            )\n" +
        "                        );\n\n" +
        "                    /*\n" +
        "                     * FULL GLOW\n" +
        "                     * A soft glow that keeps a tiny global\n" +
        "                     * synchronized light dip.\n" +
        "                     */\n" +
        "                    if (etgFullGlowUniform) {\n" +
        "                        /*\n" +
        "                         * SUBTLE FULL GLOW\n" +
        "                         * Even Level V keeps the base texture clearly visible.\n" +
        "                         * The only animation is a tiny synchronized 3.5% dip.\n" +
        "                         */\n" +
        "                        /*\n" +
        "                         * FULL GLOW REFERENCE\n" +
        "                         *\n" +
        "                         * Requested target: the bright blue sword reference.\n" +
        "                         * Keep texture readability, but make the surface look\n" +
        "                         * unmistakably enchanted. Animation remains only a\n" +
        "                         * tiny synchronized global dip.\n" +
        "                         */\n" +
        "                        float fullGlowTinyDim =\n" +
        "                            0.970\n" +
        "                            + 0.030\n" +
        "                            * (\n" +
        "                                0.5\n" +
        "                                + 0.5\n" +
        "                                * etgClockPair.y\n" +
        "                            );\n\n" +
        "                        pixelBrightness =\n" +
        "                            0.86\n" +
        "                            * fullGlowTinyDim;\n" +
        "                    }\n\n" +
        "                    /*\n" +
        "                     * CLEAN SOLID BRIGHTNESS\n" +
        "                     *\n" +
        "                     * Keep the whole item visibly enchanted, then add only a\n" +
        "                     * broad gentle sheen. This avoids the old patchy/noisy look.\n" +
        "                     */\n" +
        "                    if (etgSolidMode) {\n" +
        "                        float solidBrightWave =\n" +
        "                            smoothstep(\n" +
        "                                0.12,\n" +
        "                                0.92,\n" +
        "                                etgSolidHighlightMask\n" +
        "                            );\n\n" +
        "                        pixelBrightness =\n" +
        "                            0.30\n" +
        "                            + solidBrightWave\n" +
        "                            * 0.54;\n" +
        "                    }\n\n" +
        "                    if (etgSmoothFusionMode) {\n" +
        "                        /* Broad, soft animated light like the video reference. */\n" +
        "                        float fusionGlow =\n" +
        "                            smoothstep(\n" +
        "                                0.16,\n" +
        "                                0.86,\n" +
        "                                wave\n" +
        "                            );\n\n" +
        "                        /* Matches the perceived peak of Full Glow. */\n" +
        "                        pixelBrightness =\n" +
        "                            0.12\n" +
        "                            + fusionGlow * 0.74;\n" +
        "                    }\n\n" +
        "                    /*\n" +
        "                     * Thrown trident uses the strength value packed directly\n" +
        "                     * by GlintUvEncodingVertexConsumer. Other surfaces keep\n" +
        "                     * their existing TextureMat settings path.\n" +
        "                     */\n" +
        "                    /*\n" +
        "                     * PER-ITEM BRIGHTNESS\n" +
        "                     *\n" +
        "                     * Vertex metadata wins for custom items/armor/trident.\n" +
        "                     * Trident V metadata remains as a fallback for render\n" +
        "                     * paths that skip the vertex Color setter.\n" +
        "                     */\n" +
        "                    float etgUserStrength =\n" +
        "                        clamp(\n" +
        "                            (etgArrowSurface == 1)\n" +
        "                            ? etgStrengthData.y\n" +
        "                            : (\n" +
        "                                (etgItemControlEncoded == 1)\n" +
        "                                ? etgItemStrength\n" +
        "                                : (\n" +
        "                                    (etgTridentSurface == 1)\n" +
        "                                    ? etgTridentUserStrength\n" +
        "                                    : etgStrengthData.x\n" +
        "                                )\n" +
        "                            ),\n" +
        "                            0.30,\n" +
        "                            2.00\n" +
        "                        );\n\n" +
        "                    /*\n" +
        "                     * EQUAL PATTERN BRIGHTNESS\n" +
        "                     *\n" +
        "                     * Full Glow already used the compressed level curve and\n" +
        "                     * therefore looked much brighter than every other pattern\n" +
        "                     * on low-level enchants. Use the same curve for ALL custom\n" +
        "                     * item/armor/trident patterns:\n" +
        "                     *\n" +
        "                     * I/II = 0.82, III = 0.88, IV = 0.94, V = 1.00.\n" +
        "                     *\n" +
        "                     * Arrow entity brightness remains independent.\n" +
        "                     */\n" +
        "                    float etgLevelFactor =\n" +
        "                        (etgArrowSurface == 1)\n" +
        "                        ? 1.0\n" +
        "                        : (\n" +
        "                            0.70\n" +
        "                            + 0.30\n" +
        "                            * etgEnchantLevelStrength\n" +
        "                        );\n\n" +
        "                    /*\n" +
        "                     * TRIDENT-REFERENCE BRIGHTNESS\n" +
        "                     *\n" +
        "                     * The thrown trident entity was the preferred visual\n" +
        "                     * reference. Keep trident and armor at the proven\n" +
        "                     * entity-style strength, while ordinary held/inventory\n" +
        "                     * items are calmer at the default 1.00x slider.\n" +
        "                     *\n" +
        "                     * Full Glow is intentionally exempt from the ordinary\n" +
        "                     * item reduction so it can reach the requested strong\n" +
        "                     * reference look.\n" +
        "                     */\n" +
        "                    float etgBaseSurfaceStrength =\n" +
        "                        (etgArrowSurface == 1)\n" +
        "                        ? 1.55\n" +
        "                        : (\n" +
        "                            (etgArmorSurface == 1)\n" +
        "                            ? 0.96\n" +
        "                            : (\n" +
        "                                (etgTridentSurface == 1)\n" +
        "                                ? 0.96\n" +
        "                                : 0.96\n" +
        "                            )\n" +
        "                        );\n\n" +
        "                    if (\n" +
        "                        etgFullGlowUniform\n" +
        "                        && etgArmorSurface == 0\n" +
        "                        && etgTridentSurface == 0\n" +
        "                    ) {\n" +
        "                        etgBaseSurfaceStrength = 1.00;\n" +
        "                    }\n\n" +
        "                    float surfaceStrength =\n" +
        "                        etgBaseSurfaceStrength\n" +
        "                        * etgUserStrength\n" +
        "                        * etgLevelFactor;\n\n\n" +
        "                    float fade =\n" +
        "                        etgLinearFogFade(\n" +
        "                            vertexDistance,\n" +
        "                            FogStart,\n" +
        "                            FogEnd\n" +
        "                        )\n" +
        "                        * GlintAlpha;\n\n" +
        "                    vec3 finalRgb =\n" +
        "                        min(\n" +
        "                            vec3(1.0),\n" +
        "                            selectedColor\n" +
        "                            * pixelBrightness\n" +
        "                            * fade\n" +
        "                            * surfaceStrength\n" +
        "                        );\n\n" +
        "                    float alphaStrength =\n" +
        "                        mix(\n" +
        "                            0.68,\n" +
        "                            1.28,\n" +
        "                            clamp(\n" +
        "                                (etgUserStrength - 0.30)\n" +
        "                                / 1.70,\n" +
        "                                0.0,\n" +
        "                                1.0\n" +
        "                            )\n" +
        "                        );\n\n" +
        "                    float finalAlpha =\n" +
        "                        min(\n" +
        "                            (etgArrowSurface == 1)\n" +
        "                            ? 0.98\n" +
        "                            : 0.90,\n" +
        "                            (\n" +
        "                                (\n" +
        "                                    (etgArrowSurface == 1)\n" +
        "                                    ? 0.28\n" +
        "                                    : 0.16\n" +
        "                                )\n" +
        "                                + sparkle\n" +
        "                                * (\n" +
        "                                    (etgArrowSurface == 1)\n" +
        "                                    ? 0.74\n" +
        "                                    : 0.64\n" +
        "                                )\n" +
        "                            )\n" +
        "                            * ColorModulator.a\n" +
        "                            * alphaStrength\n" +
        "                        );\n\n" +
        "                    /*\n" +
        "                     * EQUAL PATTERN ALPHA\n" +
        "                     *\n" +
        "                     * An earlier 0.78 ordinary-item alpha reduction made\n" +
        "                     * moving patterns visibly weaker than Full Glow.\n" +
        "                     * No extra ordinary-item alpha penalty is applied now.\n" +
        "                     */\n\n\n" +
        "                    /*\n" +
        "                     * FULL GLOW ALPHA\n" +
        "                     */\n" +
        "                    if (etgFullGlowUniform) {\n" +
        "                        /*\n" +
        "                         * FULL GLOW REFERENCE:\n" +
        "                         * Strong coverage while staying\n" +
        "                         * below a fully opaque neon overlay.\n" +
        "                         */\n" +
        "                        finalAlpha =\n" +
        "                            min(\n" +
        "                                0.72,\n" +
        "                                0.58\n" +
        "                                * ColorModulator.a\n" +
        "                                * alphaStrength\n" +
        "                            );\n" +
        "                    }\n\n" +
        "                    /*\n" +
        "                     * CLEAN SOLID ALPHA\n" +
        "                     * Stable coverage with a softer moving highlight.\n" +
        "                     */\n" +
        "                    if (etgSolidMode) {\n" +
        "                        float solidAlpha =\n" +
        "                            0.24\n" +
        "                            + etgSolidHighlightMask\n" +
        "                            * 0.38;\n\n" +
        "                        finalAlpha =\n" +
        "                            min(\n" +
        "                                0.76,\n" +
        "                                solidAlpha\n" +
        "                                * ColorModulator.a\n" +
        "                                * alphaStrength\n" +
        "                            );\n" +
        "                    }\n\n" +
        "                    if (etgSmoothFusionMode) {\n" +
        "                        float fusionAlphaWave =\n" +
        "                            smoothstep(\n" +
        "                                0.18,\n" +
        "                                0.88,\n" +
        "                                wave\n" +
        "                            );\n\n" +
        "                        finalAlpha =\n" +
        "                            min(\n" +
        "                                0.70,\n" +
        "                                (\n" +
        "                                    0.08\n" +
        "                                    + fusionAlphaWave * 0.48\n" +
        "                                )\n" +
        "                                * ColorModulator.a\n" +
        "                                * alphaStrength\n" +
        "                            );\n" +
        "                    }\n\n" +
        "                    fragColor =\n" +
        "                        vec4(\n" +
        "                            finalRgb,\n" +
        "                            finalAlpha\n" +
        "                        );\n\n" +
        "                    return;\n" +
        "                }\n";

    /**
     * Runs as prepare returns. cancellable = true is what allows setReturnValue below. The
     * resource manager and profiler parameters only match the target signature and are never read,
     * because all the work happens on source text already loaded into the result. The handler
     * builds a complete replacement before installing anything, so every early return leaves
     * prepare's own result for the caller.
     */
    @Inject(method = "prepare(Lnet/minecraft/server/packs/resources/ResourceManager;Lnet/minecraft/util/profiling/ProfilerFiller;)Lnet/minecraft/client/renderer/ShaderManager$Configs;", at = @At("RETURN"), cancellable = true)
    private void enchantTypeGlint$patchGlintSourcesSurgically(class_3300 resourceManager, class_3695 profiler, CallbackInfoReturnable<class_10151.class_10153> cir) {
        // The configs object prepare is about to return. Its source map is the only input to the
        // patch, and the object itself is never modified.
        class_10151.class_10153 original = cir.getReturnValue();
        // A null result is passed on untouched: there is no map to read, and calling the accessor
        // on it would throw.
        if (original == null) {
            return;
        }

        // One try covers the accessor call, the key inspection, both patchers and the record
        // constructor, so any exception ends the attempt with a log line. setReturnValue is the
        // final step of the success path, so no failure can leave a partly patched map in place.
        try {
            // The compiler would reject a direct cast between these two types, so the cast goes
            // through Object, and the accessor interface is expected on the object at runtime.
            // Keys are read as plain Object because this code only ever inspects them
            // reflectively.
            Map<Object, String> originalSources = ((ShaderManagerConfigsAccessor) (Object) original).enchantTypeGlint$getShaderSources();
            // A separate copy, presized to the source map's entry count. Because the source map is
            // only read, abandoning the patch costs nothing, and LinkedHashMap keeps entries in
            // the order the source map iterates them.
            Map<Object, String> patchedSources = new LinkedHashMap<>(originalSources.size());
            // Set once a glint vertex source has been rewritten. It must end true together with
            // fragmentPatched: the patched fragment stage reads inputs that only the patched
            // vertex stage writes, so one patched stage alone would not link with its vanilla
            // partner.
            boolean vertexPatched = false;
            boolean fragmentPatched = false;

            // Each entry is copied into the new map whether or not it is rewritten, so shaders
            // other than glint keep their sources and the key set does not change.
            for (Map.Entry<Object, String> entry : originalSources.entrySet()) {
                Object key = entry.getKey();
                String source = entry.getValue();
                // VERTEX or FRAGMENT for glint keys. Other shaders, keys the reflective inspection
                // cannot read, and any other enum name all match neither branch below, so those
                // entries are copied as they are.
                String type = enchantTypeGlint$glintShaderType(key);

                // The literal is the receiver of equals, so a null type compares false instead of
                // throwing.
                if ("VERTEX".equals(type)) {
                    String patched = enchantTypeGlint$patchVertex(source);
                    // Null means the source had no main, or no opening brace after it. Returning
                    // here skips setReturnValue, so a vertex source rewritten earlier in the loop
                    // is dropped along with the rest of the copy, and every shader stays vanilla.
                    if (patched == null) {
                        EnchantTypeGlintClient.LOGGER.error(
                            "[GLINTDBG] vertex surgical injection failed; keeping all original shader sources"
                        );
                        return;
                    }
                    // The rewritten text is stored under the same key object, so lookups into the
                    // new map resolve the same shader as before.
                    source = patched;
                    vertexPatched = true;
                } else if ("FRAGMENT".equals(type)) {
                    String patched = enchantTypeGlint$patchFragment(source);
                    // The same all-or-nothing rule applies to the fragment stage. A fragment
                    // source that cannot be patched discards any vertex rewrite already made,
                    // which keeps the two stages consistent.
                    if (patched == null) {
                        EnchantTypeGlintClient.LOGGER.error(
                            "[GLINTDBG] fragment surgical injection failed; keeping all original shader sources"
                        );
                        return;
                    }
                    source = patched;
                    fragmentPatched = true;
                }

                // Runs for every entry, so the copy ends with exactly the source map's keys, in
                // the same iteration order.
                patchedSources.put(key, source);
            }

            // Reached only if no patcher failed. It still requires at least one rewritten source
            // of each stage. If the glint key was absent, carried another id or could not be
            // inspected, a flag stays false and the log reports which stage was found.
            if (!vertexPatched || !fragmentPatched) {
                EnchantTypeGlintClient.LOGGER.error(
                    "[GLINTDBG] glint source pair not found vertex={} fragment={}; leaving vanilla untouched",
                    vertexPatched,
                    fragmentPatched
                );
                return;
            }

            // A new configs object is built rather than the old one edited. Its first and third
            // components are carried over through comp_3105 and comp_3107, and only the source map
            // is swapped for the patched copy.
            class_10151.class_10153 patched = new class_10151.class_10153(
                original.comp_3105(),
                patchedSources,
                original.comp_3107()
            );
            // Installed last, so the caller gets either this fully patched object or, after any
            // earlier return or exception, the unpatched one. The info log that follows is written
            // only on this path.
            cir.setReturnValue(patched);
            EnchantTypeGlintClient.LOGGER.info(
                "[GLINTDBG] GLINT SHADER SOURCES PATCHED originalVanillaBodies=true"
            );
        } catch (Throwable t) {
            // Catches Throwable rather than Exception, so errors such as linkage failures from the
            // accessor or the record constructor are also logged and kept inside this handler
            // instead of propagating out of prepare.
            EnchantTypeGlintClient.LOGGER.error(
                "[GLINTDBG] shader injection exception; leaving vanilla source untouched",
                t
            );
        }
    }

    /**
     * Splices the vertex source in two steps. First the output declarations go just before the
     * first void main(). Then the metadata prefix goes just after the first opening brace that
     * follows that main, so it runs before the vanilla body. Returns null for null, empty or
     * unmatched text, which the caller treats as failure of the whole patch. Example: "in vec2
     * UV0; void main() { gl_Position = ...; }" becomes the vanilla declaration, the marker comment
     * and the etg outputs, then "void main() {" followed by the marker comment, the prefix, and
     * the vanilla statements.
     */
    @Unique
    private static String enchantTypeGlint$patchVertex(String source) {
        // Checked explicitly so indexOf is never called on null. An empty source holds no main and
        // could only ever yield injected text.
        if (source == null || source.isEmpty()) {
            return null;
        }

        // Plain text search: the first occurrence of exactly void main(), with no space before the
        // parenthesis, is taken. This index is found before any insertion, so it also marks where
        // the declarations go.
        int main = source.indexOf("void main()");
        if (main < 0) {
            return null;
        }

        // GLSL needs names declared before use, so the outputs go above main. The prefix also
        // reads UV0 and TextureMat without declaring them, relying on the vanilla text above main.
        // Within the prefix, a vertex whose TextureMat[1][3] is within 0.25 of 112 unpacks
        // TextureMat[0][3] as 8-bit R, G and B. For example, 16744448 gives R = floor(16744448 /
        // 65536) = 255 and remainder 32768, then G = 128 and B = 0, so the tint is (1.0, 0.502,
        // 0.0).
        String withDeclarations = source.substring(0, main)
            + "\n/* ETG VARYINGS - VANILLA SOURCE ABOVE UNCHANGED */\n"
            + enchantTypeGlint$VERTEX_DECLARATIONS
            + "\n"
            + source.substring(main);
        // The insertion moved main forward by the marker comment, the declarations and one
        // newline. Starting at the old index plus the declaration length lands inside the inserted
        // text, past the unchanged prefix and before the moved main. No inserted text contains
        // void main(), so the match is the vanilla main at its new position.
        int patchedMain = withDeclarations.indexOf(
            "void main()",
            main + enchantTypeGlint$VERTEX_DECLARATIONS.length()
        );
        // The vanilla main text is still present after insertion, so this guard is not expected to
        // fire. Like the other checks, it returns null rather than splicing at a wrong index.
        if (patchedMain < 0) {
            return null;
        }

        // The first brace after main opens its body, so inserting after it makes the prefix the
        // first code executed in main. The prefix declares cleanUv and encodedAbsU at main's top
        // level, so a vanilla local with either name would be a redeclaration in the same scope.
        int openBrace = withDeclarations.indexOf('{', patchedMain);
        if (openBrace < 0) {
            return null;
        }

        // After this splice, the prefix decodes V. When |UV0.y| is at or above 8388608, the
        // remainder holds pattern, level, pixel V and a 6-bit control, with steps 524288 and 65536
        // for items or 32768 and 4096 for armor. Item example: remainder 2818843 gives pattern 5
        // (2621440), level 3 (196608), pixel V 12 (768) and control 27. The control gives speed
        // code 27 / 8 = 3, meaning 1.00, and strength code 27 % 8 = 3, meaning 1.00. Level 3 gives
        // level strength 0.60. Armor divides pixel V by 32 to get back to normalized UV.
        return withDeclarations.substring(0, openBrace + 1)
            + "\n/* CUSTOM METADATA ONLY - DOES NOT ALTER VANILLA OUTPUTS */\n"
            + enchantTypeGlint$VERTEX_MAIN_PREFIX
            + "\n"
            + withDeclarations.substring(openBrace + 1);
    }

    /**
     * Fragment counterpart of enchantTypeGlint$patchVertex. Inputs and helper functions are
     * inserted before the first void main(), and the encoded branch goes just after that main's
     * opening brace. The branch returns from main for every fragment it colours, so the unchanged
     * vanilla body runs only for fragments carrying neither encoded metadata nor the tint flag.
     * Null, empty or unmatched input yields null, which aborts the whole patch.
     */
    @Unique
    private static String enchantTypeGlint$patchFragment(String source) {
        // Same guard as the vertex patcher; the explicit null check keeps indexOf from being
        // called on null.
        if (source == null || source.isEmpty()) {
            return null;
        }

        // Found before any insertion, so this index is also where the inputs and helpers are
        // inserted.
        int main = source.indexOf("void main()");
        if (main < 0) {
            return null;
        }

        // Both blocks must sit before main: the inputs because the branch reads them, and the
        // helpers because GLSL needs a function declared before its first call. The helpers take
        // every value as a parameter. The branch, though, reads Sampler0, texCoord0,
        // vertexDistance, FogStart, FogEnd, GlintAlpha, ColorModulator and fragColor without
        // declaring them, so it relies on the vanilla fragment source declaring those names above
        // main.
        String withDeclarations = source.substring(0, main)
            + "\n/* ETG FRAGMENT INPUTS - VANILLA SOURCE ABOVE UNCHANGED */\n"
            + enchantTypeGlint$FRAGMENT_DECLARATIONS
            + "\n"
            + enchantTypeGlint$FRAGMENT_HELPERS
            + "\n"
            + source.substring(main);
        // The search start skips the length of both inserted blocks. Main moved by those blocks
        // plus the marker comment and two newlines, so the start falls inside inserted text. That
        // text contains no void main(), so the match is the vanilla main.
        int patchedMain = withDeclarations.indexOf(
            "void main()",
            main + enchantTypeGlint$FRAGMENT_DECLARATIONS.length() + enchantTypeGlint$FRAGMENT_HELPERS.length()
        );
        if (patchedMain < 0) {
            return null;
        }

        // The first brace after main opens its body, so the branch becomes the first code executed
        // and its returns skip the whole vanilla body. First in the branch, unencoded fragments
        // with the tint flag output etgVanillaTint × the brightest texel channel × fade, and take
        // alpha from the texel alpha times ColorModulator.a. A texel of (0.2, 0.6, 0.4) with tint
        // (1, 0.5, 0) at fade 1 gives (0.6, 0.3, 0).
        int openBrace = withDeclarations.indexOf('{', patchedMain);
        if (openBrace < 0) {
            return null;
        }

        // After this splice, each moving pattern in the branch computes 0.5 + 0.5 × (x cos p + y
        // sin p) from the clock pair (x, y). For items with control data, x = sin t and y = cos t
        // with t = raw seconds × 1.30 × speed, so the result equals 0.5 + 0.5 sin(t + p): the
        // spatial phase p only shifts when each pixel peaks. Arrows take etgClockData.zw and other
        // surfaces take etgClockData.xy. Any pair shorter than 0.25 becomes (0, 1), and longer
        // pairs are normalized.
        return withDeclarations.substring(0, openBrace + 1)
            + "\n/* CUSTOM BRANCH; UNENCODED FALLS THROUGH TO ORIGINAL VANILLA MAIN */\n"
            + enchantTypeGlint$FRAGMENT_ENCODED_BRANCH
            + "\n"
            + withDeclarations.substring(openBrace + 1);
    }

    /**
     * Classifies a source-map key by reflection over its record components rather than through a
     * typed accessor. A class_2960 component supplies the id, and an enum component supplies the
     * stage name. Only the id minecraft:core/glint produces a result, and that result is the enum
     * constant's name, so the caller's VERTEX and FRAGMENT checks depend on those constant names.
     * Keys that are not records, carry no such id, or throw during inspection give null.
     */
    @Unique
    private static String enchantTypeGlint$glintShaderType(Object key) {
        // isRecord is tested first because getRecordComponents returns null for classes that are
        // not records; a null key has no class to test at all.
        if (key == null || !key.getClass().isRecord()) {
            return null;
        }

        try {
            // Both start null so a record lacking either component can be detected after the loop.
            // A missing id rejects the key, while a missing enum makes the method return null as
            // the type.
            class_2960 id = null;
            String shaderTypeName = null;

            // Components arrive in declaration order and every one is visited. If a record held
            // two class_2960 or two enum components, the later one would win.
            for (RecordComponent component : key.getClass().getRecordComponents()) {
                Method accessor = component.getAccessor();
                // setAccessible is needed when the record class or its accessor is not accessible
                // from here. Without it, invoke throws IllegalAccessException, which the catch
                // below turns into a logged null.
                accessor.setAccessible(true);
                Object value = accessor.invoke(key);
                // Pattern-matching instanceof both tests and binds the value, so values of any
                // other type, and null values, are ignored.
                if (value instanceof class_2960 location) {
                    id = location;
                } else if (value instanceof Enum<?> enumValue) {
                    // name() returns the declared constant name and is unaffected by any toString
                    // override, which makes it stable for the caller's string comparison.
                    shaderTypeName = enumValue.name();
                }
            }

            // The id is matched by its toString text. A key for any other shader returns null
            // here, and its source is then copied unpatched.
            if (id == null || !"minecraft:core/glint".equals(id.toString())) {
                return null;
            }
            // May be null when no enum component was found. The caller then copies the glint
            // source unpatched, and the vertexPatched/fragmentPatched check rejects the whole
            // patch.
            return shaderTypeName;
        } catch (Throwable t) {
            // Any reflective failure is logged with its stack trace and treated as a key that is
            // not glint, so one unreadable key does not stop the caller's loop over the remaining
            // entries.
            EnchantTypeGlintClient.LOGGER.error("[GLINTDBG] ShaderSourceKey inspection failed", t);
            return null;
        }
    }

}
