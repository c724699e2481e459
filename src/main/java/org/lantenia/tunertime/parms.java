package org.lantenia.tunertime;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;

// global parameters, loaded from disk, etc.
public class parms
	{
	/**
	 * Reference pitch in tenths of a hertz, so 4400 is 440.0 Hz.
	 */
	public static int A_freq = 4400;
	public static int cents_per_octave;
	public static volatile int strobe_cents = 4800;

	public static volatile String strobe_color = "redgreen";
	public static volatile int harm0_mult = 1;
	public static volatile int harm1_mult = 2;
	public static volatile int harm2_mult = 4;
	public static volatile boolean fft_mode;
	public static volatile int fft_size = 8192;
	public static volatile int fft_width = 16384;
	public static volatile int fft_offset;
	public static volatile boolean fft_grid_freq;

	// are the above parameters changed?
	public static volatile boolean changed;

	public static boolean preset_mode;
	public static int preset_id = -1;
	public static int preset_note, preset_oct;

	private static SharedPreferences prefs;

	//////////////////////////////////////////////////////////////////////////

	public static void init(Activity a)
		{
		prefs = PreferenceManager.getDefaultSharedPreferences(a);
		// Migration must run before load() reads the default preferences, or the old values would
		// be missed.
		check_for_legacy(a);
		}

	// load global parameters from persistent storage
	public static void load()
		{
		A_freq = prefs.getInt("A_freq", 4400);
		if (A_freq <= 880) // value in whole Hz; convert to tenths of Hz
			A_freq *= 10;
		cents_per_octave = prefs.getInt("cents_per_octave", 0);
		strobe_cents = prefs.getInt("strobe_cents", 4800);

		harm0_mult = Integer.parseInt(prefs.getString("harm0", "1"));
		harm1_mult = Integer.parseInt(prefs.getString("harm1", "2"));
		harm2_mult = Integer.parseInt(prefs.getString("harm2", "4"));

		strobe_color = prefs.getString("strobe_color", "redgreen");
		fft_mode = prefs.getBoolean("fft_mode", false);
		fft_size = prefs.getInt("fft_size", 2048);
		fft_width = prefs.getInt("fft_width", 16384);
		fft_offset = prefs.getInt("fft_offset", 0);
		fft_grid_freq = prefs.getBoolean("fft_grid_freq", false);

		preset_mode = prefs.getBoolean("preset_mode", false);
		preset_id = prefs.getInt("preset_id", -1);
		preset_note = prefs.getInt("preset_note", 0);
		preset_oct = prefs.getInt("preset_oct", 0);

		preset.load(prefs);
		}

	// save global parameters to persistent storage
	public static void save()
		{
		SharedPreferences.Editor ed = prefs.edit();

		ed.putInt("A_freq", A_freq);
		ed.putInt("cents_per_octave", cents_per_octave);
		ed.putInt("strobe_cents", strobe_cents);

		ed.putBoolean("fft_mode", fft_mode);
		ed.putInt("fft_size", fft_size);
		ed.putInt("fft_width", fft_width);
		ed.putInt("fft_offset", fft_offset);
		ed.putBoolean("fft_grid_freq", fft_grid_freq);

		ed.putBoolean("preset_mode", preset_mode);
		ed.putInt("preset_id", preset_id);
		ed.putInt("preset_note", preset_note);
		ed.putInt("preset_oct", preset_oct);

		preset.save(ed);

		ed.commit();
		}

	// an earlier version of the program stored its values in the activity's
	// getPreferences(); copy them (converting renamed keys) into the default
	// preferences, then clear the old ones
	private static void check_for_legacy(Activity a)
		{
		// The default preferences already hold values (migrated or saved before), so the legacy
		// store is not read again.
		if (prefs.contains("fft_mode"))
			return;
		SharedPreferences legacy_prefs = a.getPreferences(Activity.MODE_PRIVATE);
		if (!legacy_prefs.contains("fft_mode"))
			return;

		Map<String, ?> legacy_all = legacy_prefs.getAll();
		SharedPreferences.Editor ed = prefs.edit();
		// Editor.clear() is applied before the puts on commit, so the migrated set fully replaces
		// whatever the default preferences held.
		ed.clear();

		for (Map.Entry<String, ?> entry : legacy_all.entrySet())
			{
			String k = entry.getKey();
			Object o = entry.getValue();
			if (k.equals("harm1_mult"))
				ed.putString("harm1", ((Integer)o).toString());
			else if (k.equals("harm2_mult"))
				ed.putString("harm2", ((Integer)o).toString());
			else if (k.equals("octave_stretch"))
				{
				// Zero means no stretch and writes nothing, which leaves cents_per_octave at its
				// load() default of 0.
				int os = (Integer)o;
				if (os != 0)
					ed.putInt("cents_per_octave", (int)Math.round(
						12000 * ((Math.log(2.0 + os * 0.00001) / Math.log(2.0)) - 1.0) ));
				}
			else if (k.startsWith("temper")) // handled by convert_temper()
				{
				}
			else if (o instanceof Integer)
				ed.putInt(k, (Integer)o);
			else if (o instanceof Boolean)
				ed.putBoolean(k, (Boolean)o);
			}
		// Temperament keys were skipped in the loop and are read here straight from the legacy
		// store.
		convert_temper(legacy_prefs, ed);

		if (!ed.commit())
			return;

		// clear the legacy preferences
		SharedPreferences.Editor legacy_ed = legacy_prefs.edit();
		// The legacy store is cleared only after the new values are committed, so a failed commit
		// leaves the old data in place.
		legacy_ed.clear();
		legacy_ed.commit();
		}

	// create a preset from the legacy temperament array
	private static void convert_temper(SharedPreferences legacy_prefs, SharedPreferences.Editor ed)
		{
		// make 12-array of note stretches
		int [] stretch = new int[12];
		boolean diff = false; // all 0s means no temperament
		for (int i = 0; i < 12; i++)
			{
			stretch[i] = legacy_prefs.getInt("temper" + i, 0);
			if (stretch[i] != 0)
				diff = true;
			}
		if (!diff)
			return;

		// convert to equivalent comma-separated integers
		String note_list =
			(3900 + stretch[3]) + "," +
			(4000 + stretch[4]) + "," +
			(4100 + stretch[5]) + "," +
			(4200 + stretch[6]) + "," +
			(4300 + stretch[7]) + "," +
			(4400 + stretch[8]) + "," +
			(4500 + stretch[9]) + "," +
			(4600 + stretch[10]) + "," +
			(4700 + stretch[11]) + "," +
			(4800 + stretch[0]) + "," +
			(4900 + stretch[1]) + "," +
			(5000 + stretch[2]);

		// set global presets
		ed.putString("presets", "0");
		ed.putString("preset_0_name", "legacy temper");
		ed.putString("preset_0_notes", note_list);
		}

	// end class parms
	}
