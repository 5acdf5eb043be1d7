/*
 * Converts PBKDF2Parameters to and from a colon-separated string of salt, iteration count and
 * derived key. Byte fields pass through a_2.a in both directions, and parsing fills the given
 * parameters object in place.
 */
package net.lingala.zip4j.crypto.PBKDF2;

class b
{
	// Returns true when the string cannot be parsed, false once the parameters were filled in.
	public boolean a(PBKDF2Parameters parameters, String formatted)
	{
		if(parameters == null || formatted == null)
		{
			return true;
		}
		// split drops trailing empty fields, so "s:1000:" yields two parts and the method returns
		// true.
		String[] arr = formatted.split(":");
		
		if(arr.length != 3)
		{
			return true;
		}
		byte[] salt = a_2.a(arr[0]);
		int ic = Integer.parseInt(arr[1]);
		byte[] dk = a_2.a(arr[2]);
		
		parameters.setSalt(salt);
		parameters.setIterationCount(ic);
		parameters.setDerivedKey(dk);
		return false;
	}
	
	public String a(PBKDF2Parameters parameters)
	{
		StringBuilder sb1 = new StringBuilder();
		sb1.append(a_2.a(parameters.getSalt()));
		sb1.append(':');
		sb1.append(parameters.getIterationCount());
		sb1.append(':');
		sb1.append(a_2.a(parameters.getDerivedKey()));
		return sb1.toString();
	}
}
