/*
 * Reversible text encodings built on four hex digits per char, plus an MD5 hex digest. encodeHex
 * and decodeHex are a plain pair. encodeCipher reverses the hex stream, shifts each digit by 20
 * and swaps zeros for random substitutes; decodeCipher undoes those steps and then calls
 * decodeHex. Because the substitutes are picked at random, one input can give many different
 * cipher texts.
 */
package cn.torverel;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public final class StringCodec
{

	/**
	 * Codes that may replace a zero digit in encodeCipher; decodeCipher maps each of them back to
	 * zero.
	 */
	public static int substitutes[] =
	{ 65, 66, 67, 68, 78, 79, 80, 81, 82, 83, 84 };

	public static int substituteCount = substitutes.length;

	/**
	 * Digits 48-57 shift to 68-77, while hex letters 97-102 first drop by 32 and land on 85-90.
	 * Only a zero reaches 68 and is replaced, and no other result is in substitutes, so decoding
	 * stays exact.
	 */
	private static char scrambleChar(int chr, Random rand)
	{
		if (chr > 57)
		{
			chr -= 32; // 转大写
		}
		chr += 20;
		if (chr == 68)
		{
			int subIndex = rand.nextInt(substituteCount);
			return (char) substitutes[subIndex];
		}
		return (char) chr;
	}

	/**
	 * 16进制文本编码
	 */
	public static String encodeHex(String src)
	{
		if (src != null)
		{
			// toPaddedHexReversed returns the padded hex backwards, so reversing it again restores
			// the order: char 65 gives 0041.
			StringBuffer tmpSb = new StringBuffer(toPaddedHexReversed(src));
			tmpSb = tmpSb.reverse();
			return new String(tmpSb);
		}
		return null;
	}

	/**
	 * 解码16进制文本
	 */
	public static String decodeHex(String s)
	{
		StringBuffer sb = new StringBuffer(s.trim());
		int len = s.length();
		StringBuffer sb2 = new StringBuffer(len);
		int start = 0;
		int end = 4;
		// Reads fixed four-digit groups; a length not divisible by four makes substring throw.
		while (start < len)
		{
			String newStr = s.substring(start, end);
			end += 4;
			start += 4;
			char chr = (char) Integer.parseInt(newStr, 16);
			sb2.append(chr);
		}
		return sb2.toString();
	}

	/**
	 * 文本编码密文
	 */
	public static String encodeCipher(String src)
	{
		if (src != null)
		{
			src = src.trim();
			int len = src.length();
			StringBuffer sb = new StringBuffer();
			int chr;
			String str = null;
			Random rand = new Random();
			// Walks the string from its last char and emits each char's four digits in reverse, so
			// the whole output is the reversed padded hex stream.
			for (int i = (len - 1); i >= 0; i--)
			{
				chr = (int) src.charAt(i);
				str = Integer.toHexString(chr);
				char chr1 = '0';
				char chr2 = '0';
				char chr3 = '0';
				char chr4 = '0';
				if (str.length() == 1)
				{
					chr1 = scrambleChar(48, rand);
					chr2 = scrambleChar(48, rand);
					chr3 = scrambleChar(48, rand);
					chr4 = scrambleChar(str.charAt(0), rand);
				}
				else if (str.length() == 2)
				{
					chr1 = scrambleChar(48, rand);
					chr2 = scrambleChar(48, rand);
					chr3 = scrambleChar(str.charAt(0), rand);
					chr4 = scrambleChar(str.charAt(1), rand);
				}
				else if (str.length() == 3)
				{
					chr1 = scrambleChar(48, rand);
					chr2 = scrambleChar(str.charAt(0), rand);
					chr3 = scrambleChar(str.charAt(1), rand);
					chr4 = scrambleChar(str.charAt(2), rand);
				}
				else if (str.length() == 4)
				{
					chr1 = scrambleChar(str.charAt(0), rand);
					chr2 = scrambleChar(str.charAt(1), rand);
					chr3 = scrambleChar(str.charAt(2), rand);
					chr4 = scrambleChar(str.charAt(3), rand);
				}
				// Order is chr4 to chr1; e.g. char 65 (hex 41) emits code 69 for digit 1, then 72
				// for digit 4, then two random substitutes, all lowercased.
				sb.append((new StringBuilder(String.valueOf(String.valueOf(chr4)))).append(String.valueOf(chr3))
						.append(String.valueOf(chr2)).append(String.valueOf(chr1)).toString().toLowerCase());
			}

			return sb.toString();
		}
		return null;
	}

	/**
	 * 解码密文
	 */
	public static String decodeCipher(String src)
	{

		StringBuffer sb = new StringBuffer();
		int chr;
		src = src.toUpperCase();
		// Uppercasing undoes the lowercase output; every substitute then becomes D (68), which the
		// loop below reads as a zero.
		for (int subItem : substitutes)
		{
			src = src.replace((char) subItem, 'D');
		}
		char[] srcCharArray = src.toCharArray();
		// Reading backwards restores both char order and digit order for decodeHex; any other code
		// is shifted back by 20.
		for (int j = (srcCharArray.length - 1); j >= 0; j--)
		{
			chr = srcCharArray[j];
			if (chr == 'D')
			{
				sb.append("0");
			}
			else
			{
				sb.append(String.valueOf((char) (chr - 20)));
			}

		}
		return decodeHex(sb.toString());
	}

	public static String md5Hex(String desc)
	{
		String str = "";
		MessageDigest md5;
		try
		{
			md5 = MessageDigest.getInstance("MD5");
			md5.update(desc.getBytes());
			byte[] digest = md5.digest();

			StringBuffer buff = new StringBuffer("");
			int value = 0;
			// Bytes are signed, so negatives get 256 added and values under 16 get a leading zero,
			// giving 32 hex digits for the 16 bytes.
			for (int i = 0; i < digest.length; i++)
			{
				value = digest[i];
				if (value < 0)
				{
					value += 256;
				}
				if (value < 16)
					buff.append("0");
				buff.append(Integer.toHexString(value));
			}

			str = buff.toString();
			// Only this console print uses the middle 16 digits; the returned string keeps all 32.
			System.out.println("result: " + (buff.toString().substring(8, 24)));
		}
		catch (NoSuchAlgorithmException e)
		{
		}

		// If no MD5 provider exists, the empty string is returned.
		return str;
	}

	private static String toPaddedHexReversed(String src)
	{
		src = src.trim();
		int len = src.length();
		StringBuffer sb = new StringBuffer(len);
		for (int i = 0; i < len; i++)
		{
			int chr = (int) src.charAt(i);
			String str = Integer.toHexString(chr).toUpperCase();
			// Pads each code to four digits; toHexString of a char is never longer than four.
			if (str.length() == 2)
			{
				sb.append("00");
			}
			else if (str.length() == 1)
			{
				sb.append("000");
			}
			else if (str.length() == 3)
			{
				sb.append("0");
			}
			sb.append(str);
		}

		// Reversed here and reversed back by encodeHex.
		return sb.reverse().toString();
	}

}
