/*
 * Drives the launcher activity through Robolectric and checks what the static fields of parms and
 * preset hold afterward. Values put into the activity's own preferences before setup stand for an
 * older store. The first test checks that those values are converted, turned into a preset and
 * cleared. The third checks that a zero temperament gives no preset and that a second start
 * ignores that store. The second test pauses one activity and starts another, to check that saving
 * and loading round-trip.
 */
package org.lantenia.tunertime;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

// the start and save jobs, through the launcher activity
@RunWith(RobolectricTestRunner.class)
public class main_test
	{
	// an older version's store, filled before the activity starts
	private static SharedPreferences legacy(ActivityController<main> c)
		{
		// Read both before setup, to seed the store, and after it, to check what the start left
		// there.
		return(c.get().getPreferences(Activity.MODE_PRIVATE));
		}

	@Test
	public void start_moves_legacy_values_then_loads()
		{
		ActivityController<main> c = Robolectric.buildActivity(main.class);
		legacy(c).edit().putBoolean("fft_mode", true).putInt("A_freq", 442)
			.putInt("harm1_mult", 3).putInt("octave_stretch", 1000)
			.putInt("temper3", 5).putInt("temper0", -7).commit();
		c.setup();

		assertTrue(parms.fft_mode);
		// The stored 442 comes back ten times larger, as 4420.
		assertEquals(4420, parms.A_freq);
		assertEquals(3, parms.harm1_mult);
		assertEquals(86, parms.cents_per_octave);
		// The moved temperament becomes a preset with id 0, named and holding twelve notes.
		preset p = preset.find(0);
		assertEquals("legacy temper", p.name);
		assertEquals(Arrays.asList(3905, 4000, 4100, 4200, 4300, 4400, 4500, 4600, 4700, 4793, 4900, 5000),
			p.notes);
		// Moving the values empties the old store.
		assertTrue(legacy(c).getAll().isEmpty());
		}

	@Test
	public void pause_saves_and_next_start_loads_back()
		{
		ActivityController<main> c = Robolectric.buildActivity(main.class).setup();
		preset p = preset.make();
		p.name = "kept";
		p.notes.add(4500);
		parms.A_freq = 4415;
		// Pausing calls parms.save; the preset's return below shows presets are saved along with
		// the other values.
		c.pause();

		Robolectric.buildActivity(main.class).setup();
		assertEquals(4415, parms.A_freq);
		assertEquals("kept", preset.find(p.id).name);
		assertEquals(Arrays.asList(4500), preset.find(p.id).notes);
		}

	@Test
	public void zero_temperament_makes_no_preset_and_later_starts_move_nothing()
		{
		ActivityController<main> c = Robolectric.buildActivity(main.class);
		legacy(c).edit().putBoolean("fft_mode", true).putInt("temper2", 0).commit();
		c.setup();
		assertTrue(parms.fft_mode);
		// A temperament entry of zero leaves the preset list empty, while fft_mode is still moved.
		assertTrue(preset.presets.isEmpty());

		// the default preferences now hold fft_mode, so the old store is left alone
		legacy(c).edit().putBoolean("fft_mode", false).putInt("temper1", 4).commit();
		Robolectric.buildActivity(main.class).setup();
		assertTrue(parms.fft_mode);
		assertTrue(preset.presets.isEmpty());
		// The old store keeps its false fft_mode untouched, and parms keeps true from the default
		// preferences.
		assertTrue(legacy(c).contains("fft_mode"));
		}

	// end class main_test
	}
