/*
 * Checks preset's static list by loading it from a separate preferences file, then making, finding
 * and sorting presets. The ids sit as a comma-separated string under presets, and each id's name
 * and notes sit under preset_<id>_name and preset_<id>_notes.
 */
package org.lantenia.tunertime;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// the presets job, and the rules that loading presets rests on
@RunWith(RobolectricTestRunner.class)
public class preset_test
	{
	private static SharedPreferences prefs()
		{
		return(RuntimeEnvironment.getApplication().getSharedPreferences("t", Context.MODE_PRIVATE));
		}

	@Test
	public void make_find_sort()
		{
		prefs().edit().putString("presets", "5").putString("preset_5_name", "a")
			.putString("preset_5_notes", "4500").commit();
		// Loading id 5 first makes new ids start after it, so make gives 6 and then 7.
		preset.load(prefs());

		preset p = preset.make();
		preset q = preset.make();
		assertEquals(6, p.id);
		assertEquals(7, q.id);
		assertEquals("unnamed", q.name);
		assertTrue(q.notes.isEmpty());
		assertSame(p, preset.find(6));
		assertSame(q, preset.find(7));
		// find returns null for an id that was never made or loaded.
		assertNull(preset.find(8));

		q.notes.addAll(Arrays.asList(4700, 3900, 4400));
		// sort_notes orders the list in place, ascending.
		q.sort_notes();
		assertEquals(Arrays.asList(3900, 4400, 4700), q.notes);
		}

	@Test
	public void load_skips_empty_fields_stray_characters_and_incomplete_ids()
		{
		// Empty fields between commas are skipped, x5 is read as 5, and 7 has a name but no notes
		// key.
		prefs().edit().putString("presets", ",3,,x5,7")
			.putString("preset_3_name", "three").putString("preset_3_notes", "4400,,39x00,")
			.putString("preset_5_name", "five").putString("preset_5_notes", "")
			.putString("preset_7_name", "no notes").commit();
		preset.load(prefs());

		// Only 3 and 5 remain: an id without a notes key is dropped, but an empty notes string is
		// kept as an empty list.
		assertEquals(2, preset.presets.size());
		assertEquals("three", preset.find(3).name);
		// In the notes, empty fields vanish and 39x00 is read as 3900, the stray letter skipped.
		assertEquals(Arrays.asList(4400, 3900), preset.find(3).notes);
		assertEquals("five", preset.find(5).name);
		assertTrue(preset.find(5).notes.isEmpty());
		assertNull(preset.find(7));
		}

	// end class preset_test
	}
