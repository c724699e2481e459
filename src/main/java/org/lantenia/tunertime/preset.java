/*
 * Keeps a static in-memory list of presets, each with an integer id, a name and a list of integer
 * notes, and stores it in SharedPreferences. load rebuilds the list from a "presets" key of
 * comma-separated ids plus a name key and a notes key per id. save writes the same layout into the
 * caller's editor, which the caller must commit. make and find work on the same shared list.
 */
package org.lantenia.tunertime;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// presets (named groups of notes to which to auto-tune)
public class preset
	{
	public int id;
	public String name;
	public List<Integer> notes;

	// sort the notes in this preset
	public void sort_notes()
		{
		// Sorts the Integer notes into ascending order, in place.
		Collections.sort(notes);
		}

	// add a preset to the list
	public static preset make()
		{
		preset p = new preset();

		// give it a unique id
		int unique_id = 0;
		// The new id is one more than the largest id in the list, so ids 2 and 5 give 6 and an
		// empty list gives 1.
		for (preset tp : presets)
			if (tp.id > unique_id) unique_id = tp.id;
		unique_id++;
		p.id = unique_id;

		p.name = "unnamed";
		p.notes = new ArrayList<Integer>();

		presets.add(p);

		return(p);
		}

	// return a preset from the list, given its id
	public static preset find(int id)
		{
		for (preset p : presets)
			if (p.id == id)
				return(p);
		return(null);
		}

	//////////////////////////////////////////////////////////////////////////////////

	public static List<preset> presets = new ArrayList<preset>();

	public static void load(SharedPreferences prefs)
		{
		List<Integer> sp_ids = csi_to_intarr(prefs.getString("presets", ""));

		presets.clear();

		for (int sp_id : sp_ids)
			{
			String name = prefs.getString("preset_" + sp_id + "_name", null);
			String notes_csi = prefs.getString("preset_" + sp_id + "_notes", null);
			// An id whose name or notes key is absent is skipped and not added to the list.
			if (name == null || notes_csi == null)
				continue;

			preset p = new preset();
			p.id = sp_id;
			p.name = name;
			p.notes = csi_to_intarr(notes_csi);

			presets.add(p);
			}
		}

	public static void save(SharedPreferences.Editor ed)
		{
		// load finds the per-preset keys only through this id list.
		ed.putString("presets", presetarr_to_csi(presets));

		for (preset p : presets)
			{
			ed.putString("preset_" + p.id + "_name", p.name);
			ed.putString("preset_" + p.id + "_notes", intarr_to_csi(p.notes));
			}
		}

	// conversions to and from comma-separated integers

	private static List<Integer> csi_to_intarr(String csi)
		{
		// Digits build up n, and a comma ends a number only after at least one digit, so "3,,12"
		// gives [3, 12]. Any other byte is skipped, and an empty string gives an empty list.
		byte [] str = csi.getBytes();
		List<Integer> r = new ArrayList<Integer>();

		int i, n = 0, s = 0;
		for (i = 0; i < str.length; i++)
			{
			byte ch = str[i];
			if (ch == ',' && s != 0)
				{
				r.add(n);
				n = s = 0;
				}
			else if (ch >= '0' && ch <= '9')
				{
				n = n * 10 + (ch - '0');
				s = 1;
				}
			}
		// The last number has no comma after it, so it is added here.
		if (s != 0) // last number
			r.add(n);

		return(r);
		}

	private static String intarr_to_csi(List<Integer> intarr)
		{
		String str = "";
		String comma = "";

		for (int val : intarr)
			{
			str += comma + val;
			comma = ",";
			}

		return(str);
		}

	private static String presetarr_to_csi(List<preset> presetarr)
		{
		String str = "";
		String comma = "";

		for (preset p : presetarr)
			{
			str += comma + p.id;
			comma = ",";
			}

		return(str);
		}

	// end class preset
	}
