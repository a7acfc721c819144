/*
 * Checks the skin resources that Robolectric loads against R's constants. Every colour and
 * drawable field must map to its package:type/name and back, chosen colours must hold fixed ARGB
 * values, each drawable must load as a ColorDrawable, and absent names or ids must fail.
 * SkinHost's printed output is captured and compared exactly.
 */
package com.iflytek.readassistant.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reads the built skin APK, which Robolectric loads as the app's resources, through R's own constants. */
@RunWith(RobolectricTestRunner.class)
public class SkinResourcesTest {

    private static final String PACKAGE = R.class.getPackage().getName();

    private final Resources skin = RuntimeEnvironment.getApplication().getResources();

    /**
     * For each R field the id must round-trip: getResourceName gives package:type/field, and
     * getIdentifier on that name gives the same id; the field name labels any failure.
     */
    private void assertTableMatches(Class<?> type, String typeName) throws IllegalAccessException {
        for (Field field : type.getFields()) {
            int id = field.getInt(null);
            assertEquals(field.getName(), PACKAGE + ":" + typeName + "/" + field.getName(), skin.getResourceName(id));
            assertEquals(field.getName(), id, skin.getIdentifier(field.getName(), typeName, PACKAGE));
        }
    }

    @Test
    public void everyColourIdAndNameIsInTheTable() throws IllegalAccessException {
        // The loop only walks fields that exist, so this fixed count is what notices a colour
        // added to or dropped from R.
        assertEquals(169, R.color.class.getFields().length);
        assertTableMatches(R.color.class, "color");
    }

    @Test
    public void coloursHoldTheValuesTheirNamesState() {
        assertEquals(0xFF00A1FF, skin.getColor(R.color.blue_00A1FF, null));
        assertEquals(0x4D0C9FFF, skin.getColor(R.color.blue_4d0c9fff, null));
        assertEquals(0xFF8D8D8D, skin.getColor(R.color.gray_8D, null));
        assertEquals(0x4CFFFFFF, skin.getColor(R.color.translucent_white_4c, null));
        assertEquals(0xA6000000, skin.getColor(R.color.translucent_black_a6, null));
        assertEquals(0x00000000, skin.getColor(R.color.transparent, null));
        // ra_color_main holds fully transparent black, the same value as transparent.
        assertEquals(0x00000000, skin.getColor(R.color.ra_color_main, null));
    }

    @Test
    public void everyDrawableIdAndNameGivesADrawable() throws IllegalAccessException {
        assertEquals(776, R.drawable.class.getFields().length);
        assertTableMatches(R.drawable.class, "drawable");
        for (Field field : R.drawable.class.getFields()) {
            Drawable drawable = skin.getDrawable(field.getInt(null), null);
            assertTrue(field.getName(), drawable instanceof ColorDrawable);
        }
    }

    @Test
    public void namesAndIdsTheSkinLacksAreNotFound() {
        assertEquals(0, skin.getIdentifier("no_such_colour", "color", PACKAGE));
        // Lookup is by type as well as name, so a colour name asked for as a drawable gives 0.
        assertEquals(0, skin.getIdentifier("blue_00A1FF", "drawable", PACKAGE));
        // Adding 1 to a real id lands on an id with no entry, so the lookup throws instead of
        // returning a default.
        assertThrows(Resources.NotFoundException.class, () -> skin.getColor(R.color.yellow_faf4e2 + 1, null));
        assertThrows(Resources.NotFoundException.class,
                () -> skin.getDrawable(R.drawable.ra_ic_state_mainpage_list_share + 1, null));
    }

    @Test
    public void exampleHostPrintsWhatEachNameResolvesTo() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The third entry has no slash, so parts.length is 1, id stays 0 and it prints as not in
        // the skin.
        System.setProperty("names", "color/gray_ED,drawable/ra_btn_nor_broadcast_next,gray_ED");
        System.setOut(new PrintStream(printed, true));
        // Restoring System.out and clearing the property in finally keeps a failing printNames
        // from leaking into later tests.
        try {
            new SkinHost().printNames();
        } finally {
            System.setOut(out);
            System.clearProperty("names");
        }
        // Ids print as eight hex digits, and only the ColorDrawable line gets its colour appended.
        assertEquals(String.format("color/gray_ED 0x7f010046 #FFEDEDED%n"
                + "drawable/ra_btn_nor_broadcast_next 0x7f0202f9 ColorDrawable #00000000%n"
                + "gray_ED is not in the skin%n"), printed.toString());
    }
}
