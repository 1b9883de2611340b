/*
 * Parses the result member of a reply object into a flat set of strings: images, price text, a
 * purchase tip, two voices, five parents' entries of name, description and link, and four trait
 * links. After parsing, the values are read only through getters. The icon, frame and price values
 * can also be mapped to cache file names.
 */
package com.norvomex.main.model;

import com.norvomex.main.util.Utils;

import org.json.JSONObject;

/**
 * Course introduction (getintroduce's result): images, price text, purchase notes, voices and parents' comments.
 */
public class CourseDetail {

	private String icon;
	private String frame;
	private String price;
	private String priceEnd;
	private String buytip;
	/**
	 * Voice values are kept exactly as given; no file-name mapping is applied to them.
	 */
	private String sup_voice1;
	private String sup_voice2;
	private String parents_name1;
	private String parents_desc1;
	private String parents_linke1;
	private String parents_name2;
	private String parents_desc2;
	private String parents_linke2;
	private String parents_name3;
	private String parents_desc3;
	private String parents_linke3;
	private String parents_name4;
	private String parents_desc4;
	private String parents_linke4;
	private String parents_name5;
	private String parents_desc5;
	private String parents_linke5;
	private String trait_linke1;
	private String trait_linke2;
	private String trait_linke3;
	private String trait_linke4;

	/** Parses getintroduce's reply; without result every item is "" */
	public static CourseDetail resolveMemberpriceList(JSONObject json, boolean isNet) {
		// optJSONObject gives null when result is absent or not an object; an empty object then
		// takes its place, so every optString below returns the empty string instead of throwing.
		JSONObject result = json.optJSONObject("result");
		if (result == null) {
			result = new JSONObject();
		}
		CourseDetail d = new CourseDetail();
		// Each key is read with optString, so a value that is present but not a string comes back
		// in its string form, for example the number 199 as "199".
		d.icon = result.optString("icon");
		d.frame = result.optString("frame");
		d.price = result.optString("price");
		// price_end goes into priceEnd; unlike price, it has no file-name getter.
		d.priceEnd = result.optString("price_end");
		d.buytip = result.optString("buytip");
		d.sup_voice1 = result.optString("sup_voice1");
		d.sup_voice2 = result.optString("sup_voice2");
		// Five numbered groups use the same three keys each; a missing group reads as three empty
		// strings.
		d.parents_name1 = result.optString("parents_name1");
		d.parents_desc1 = result.optString("parents_desc1");
		d.parents_linke1 = result.optString("parents_linke1");
		d.parents_name2 = result.optString("parents_name2");
		d.parents_desc2 = result.optString("parents_desc2");
		d.parents_linke2 = result.optString("parents_linke2");
		d.parents_name3 = result.optString("parents_name3");
		d.parents_desc3 = result.optString("parents_desc3");
		d.parents_linke3 = result.optString("parents_linke3");
		d.parents_name4 = result.optString("parents_name4");
		d.parents_desc4 = result.optString("parents_desc4");
		d.parents_linke4 = result.optString("parents_linke4");
		d.parents_name5 = result.optString("parents_name5");
		d.parents_desc5 = result.optString("parents_desc5");
		d.parents_linke5 = result.optString("parents_linke5");
		d.trait_linke1 = result.optString("trait_linke1");
		d.trait_linke2 = result.optString("trait_linke2");
		d.trait_linke3 = result.optString("trait_linke3");
		d.trait_linke4 = result.optString("trait_linke4");
		// A new object is built on every call, and nothing is cached between calls.
		return d;
	}

	public String getIconFileName() {
		// Passes the stored value to Utils.resolveWebfileName; when the reply had no icon, that
		// value is the empty string.
		return Utils.resolveWebfileName(icon);
	}

	public String getFrameFileName() {
		return Utils.resolveWebfileName(frame);
	}

	public String getPriceFileName() {
		return Utils.resolveWebfileName(price);
	}

	public String getIcon() {
		return icon;
	}

	public String getFrame() {
		return frame;
	}

	public String getPrice() {
		return price;
	}

	public String getPriceEnd() {
		return priceEnd;
	}

	public String getBuytip() {
		return buytip;
	}

	public String getSup_voice1() {
		return sup_voice1;
	}

	public String getSup_voice2() {
		return sup_voice2;
	}

	public String getParents_name1() {
		return parents_name1;
	}

	public String getParents_desc1() {
		return parents_desc1;
	}

	public String getParents_linke1() {
		return parents_linke1;
	}

	public String getParents_name2() {
		return parents_name2;
	}

	public String getParents_desc2() {
		return parents_desc2;
	}

	public String getParents_linke2() {
		return parents_linke2;
	}

	public String getParents_name3() {
		return parents_name3;
	}

	public String getParents_desc3() {
		return parents_desc3;
	}

	public String getParents_linke3() {
		return parents_linke3;
	}

	public String getParents_name4() {
		return parents_name4;
	}

	public String getParents_desc4() {
		return parents_desc4;
	}

	public String getParents_linke4() {
		return parents_linke4;
	}

	public String getParents_name5() {
		return parents_name5;
	}

	public String getParents_desc5() {
		return parents_desc5;
	}

	public String getParents_linke5() {
		return parents_linke5;
	}

	public String getTrait_linke1() {
		return trait_linke1;
	}

	public String getTrait_linke2() {
		return trait_linke2;
	}

	public String getTrait_linke3() {
		return trait_linke3;
	}

	public String getTrait_linke4() {
		return trait_linke4;
	}
}
