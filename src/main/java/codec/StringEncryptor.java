/*
 * A lazily created singleton that decodes strings and asset files. decode reads Base64 as UTF-8,
 * XORs each char with a repeating key, then trims; encode does the same steps in reverse.
 * decryptFile reads an asset whole, decrypts it with PBEWithMD5AndDES and strips trailing padding
 * bytes. encrypt and decrypt walk a directory tree and rewrite each file in place, skipping paths
 * that contain Base64.java or EncryptManager.java. encrypt wraps quoted literals in EncryptManager
 * decode calls, and decrypt turns those calls back into literal strings.
 */
package codec;

import app.game.group.AppDelegate;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class StringEncryptor {
	
	private static StringEncryptor instance = null;
	
	private static final byte[] salt = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0 };
	
	private String base64decode(final String data) {
		String result = null;
		try {
			// Flag 0 is Base64.DEFAULT. The result is null only if UTF-8 is unsupported.
			result = new String(Base64.decode(data, 0), "UTF-8");
		} catch (java.io.IOException e) {

		}
		return result;
	}
	
	private String base64encode(final String data) {
		String result = null;
		try {
			// DEFAULT inserts line breaks in long output; removing them keeps the encoded string
			// on one source line.
			result = Base64.encodeToString(data.getBytes("UTF-8"), 0)
					.replace("\n", "");
		} catch (java.io.UnsupportedEncodingException e) {

		}
		return result;		
	}
	
	/**
	 * Copies lines unchanged unless they contain an EncryptManager call, drops the matching import
	 * line, and replaces each call with its decoded text in quotes.
	 */
	private void doDeEncryptFile(File aFile){
		try {			
			BufferedReader reader = new BufferedReader(new FileReader(aFile));
			String t = "";
			String line;
			
			while ((line = reader.readLine()) != null) {
				if (line.contains("import encrypt.*")) {
					continue;
				}
				if (!line.contains("EncryptManager.getInstance()")) {
					t += (line + "\n");
					continue;
				}
				int lastIndex = -1;
				int index;
				String result = "";
				while ((index = line
						.indexOf("EncryptManager.getInstance().decode(", lastIndex)) != -1) {
					result += line.substring(lastIndex + 1, index);
					lastIndex = line.indexOf(")", index + 38);
					String codeString = line.substring(line.indexOf("\"", index),
							line.indexOf("\"", index + 40));
					result += "\"" + getInstance().decode(codeString) + "\"";
				}
				result += line.substring(lastIndex + 1);
				t += (result + "\n");
			}
			
			// Overwrites the file in place, encoding the text with the platform default charset.
			FileOutputStream fos = new FileOutputStream(aFile);
			fos.write(t.getBytes());
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void doEncryptFile(File aFile){
		try {			
			BufferedReader reader = new BufferedReader(new FileReader(aFile));
			String t = "";
			String line;
			
			// Adds an import after the package line. Lines with escaped quotes, existing
			// EncryptManager calls, no quotes at all, or an '@' are kept as they are.
			while ((line = reader.readLine()) != null) {
				if (line.contains("package ")) {
					t += (line + "\n");
					t += "import encrypt.*;\n";
					continue;
				}
				if (line.contains("\\\"") || line.contains("EncryptManager") || !line.contains("\"") || line.contains("@")) {
					t += (line + "\n");
					continue;
				}
				int numberOfOpenTag = 0;
				int lastIndex = -1;
				int lastMarkIndex = -1;
				String result = "";
				for (int i = 0; i < line.length(); i ++) {
					// 34 is the double-quote char. An even count means the quote opens a literal
					// and an odd count means it closes one, so a("x") becomes
					// a(EncryptManager.getInstance().decode("<encoded x>")).
					if ((int) line.charAt(i) == 34 && numberOfOpenTag % 2 == 0) {
						result += line.substring(lastIndex + 1, i);
						numberOfOpenTag ++;
						lastMarkIndex = i;
						continue;
					}
					if ((int) line.charAt(i) == 34 && numberOfOpenTag % 2 == 1) {
						String codeString = line.substring(lastMarkIndex + 1, i);
						result += "EncryptManager.getInstance().decode(\"" + encode(codeString) + "\")"; 
						numberOfOpenTag ++;
						lastIndex = i;
						continue;
					}
				}
				// Appends the text after the last closing quote, or the whole line if no literal
				// was found.
				result += line.substring(lastIndex + 1);
				t += (result + "\n");
			}
			
			FileOutputStream fos = new FileOutputStream(aFile);
			fos.write(t.getBytes());
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Created on the first call and shared afterwards.
	 */
	public static StringEncryptor getInstance() {
		if (instance == null) {
			instance = new StringEncryptor();
		}
		return instance;
	}
	
	private Cipher makeCipher(String pass, Boolean encrypt) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {
		Cipher cipher;
		PBEKeySpec pbeKeySpec = new PBEKeySpec(pass.toCharArray());
		SecretKeyFactory keyFac = SecretKeyFactory.getInstance("PBEWithMD5AndDES");
		SecretKey key = keyFac.generateSecret(pbeKeySpec);
		
		// Uses the fixed salt field and an iteration count of 42, so encryption and decryption
		// derive the same key from the same password.
		PBEParameterSpec pbeParamSpec = new PBEParameterSpec(salt, 42);
		
		cipher = Cipher.getInstance("PBEWithMD5AndDES");
		
		if (encrypt)
			cipher.init(Cipher.ENCRYPT_MODE, key, pbeParamSpec);
		else
			cipher.init(Cipher.DECRYPT_MODE, key, pbeParamSpec);
		
		return cipher;
	}
	
	/**
	 * XORs char i with key char i mod key length; with a 4-char key, message char 5 uses key char
	 * 1. XOR undoes itself, so encode and decode share this method. Returns null for a null
	 * message.
	 */
	private String xorMessage(String message){
		try {
			if (message == null ||  "SECRET_KEY_PLACEHOLDER" == null){
				return null;
			}

			char[] keys = "SECRET_KEY_PLACEHOLDER".toCharArray();
		    char[] mesgs = message.toCharArray();			
			int ml = mesgs.length;
			int kl = keys.length;
			char[] newmsgs = new char[ml];

			for (int i = 0; i < ml; i++){
				newmsgs[i] = (char)(mesgs[i]^keys[i%kl]);
			}

		    return new String(newmsgs);
	    } catch (Exception e){}
		
		return null;		
	}
	
	public String decode(String s) {
		// The trim drops leading and trailing whitespace and control chars, so a decoded string
		// cannot keep them.
		return xorMessage(base64decode(s)).trim();
	}
	
	public void decrypt(File fileEntry) {
		if (fileEntry.getAbsolutePath().contains("Base64.java") || fileEntry.getAbsolutePath().contains("EncryptManager.java")) {
			return;
		}
		if (fileEntry.isDirectory()) {
			File[] listOfFiles = fileEntry.listFiles();
			
			for (File file : listOfFiles) {
				decrypt(file);
			}
			
		} else if(fileEntry.isFile() == true) {
			//get the file contents inside a string. 
			doDeEncryptFile(fileEntry);
		}
	}
	
	public byte[] decryptFile(String filePath) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		InputStream is = AppDelegate.getInstance().getAssets().open(filePath);
		Cipher decrypter = makeCipher("SECRET_KEY_PLACEHOLDER", false);
		// Treats available() as the full asset size and reads it in a single call.
		int length = is.available();
		byte[] encrypted = new byte[length];
		is.read(encrypted);
		is.close();
		byte[] b = decrypter.doFinal(encrypted);		
		byte sbyte = b[b.length - 1];
		// A final byte from 1 to 8 is taken as a padding count; a last byte of 3 removes the last
		// 3 bytes.
		if (sbyte >= 1 && sbyte <= 8) {
			b = Arrays.copyOfRange(b, 0, b.length - sbyte);
		}
		return b;
	}
	
	public String encode(String s) {
		// Reverses decode: XOR first, then Base64 over the UTF-8 bytes.
		return base64encode(xorMessage(s)).trim();
	}
	
	/**
	 * Makes the same recursive walk as decrypt, applying doEncryptFile to each plain file.
	 */
	public void encrypt(File fileEntry) {
		if (fileEntry.getAbsolutePath().contains("Base64.java") || fileEntry.getAbsolutePath().contains("EncryptManager.java")) {
			return;
		}
		if (fileEntry.isDirectory()) {
			File[] listOfFiles = fileEntry.listFiles();
			
			for (File file : listOfFiles) {
				encrypt(file);
			}
			
		} else if(fileEntry.isFile() == true) {
			//get the file contents inside a string. 
			doEncryptFile(fileEntry);
		}
	}
}
