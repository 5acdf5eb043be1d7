package net.lingala.zip4j.crypto.PBKDF2;

/**
 * Hex helper that b formats and parses with: the same work as zip4j's BinTools.
 */
class a_2
{
	static String a(byte[] bytes)
	{
		return BinTools.bin2hex(bytes);
	}

	static byte[] a(String hex)
	{
		return BinTools.hex2bin(hex);
	}
}
