/*
 * Holds one favorite as a name and a value. It is read from and written to the "name&value" text
 * that FavoriteAdapter joins with ";".
 */
package com.quaritra.view;

class FavoriteItem {
	public String name;
	public String value;
	
	public void parse(String line) {
		// Splits at the first "&", so "a&b&c" gives name "a" and value "b&c". Without an "&", both
		// fields are left as they were.
		int index = line.indexOf("&");
		if (index >= 0 && index <= line.length()) {
			name = line.substring(0, index);
			value = line.substring(index + 1, line.length());
		}
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		if (name != null && value != null) {
			return name + "&" + value;
		} else {
			return "";
		}
	}

}
