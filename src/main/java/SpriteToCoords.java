import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;

public class SpriteToCoords {

	/* Tranforma el String desde el css a un String del tipo
	 * "x y Width Height" */
	private static String parseFile(String fileToParse)
	{
		String salida = "";
		while(fileToParse.indexOf(".sprite {") != -1)
		{ // SIempre hay un espacio antes de px, al igual que despues salvo en el borde
			// The 10 skips "no-repeat" plus the space after it, so x starts at its first digit or
			// sign.
			int beginIndex = fileToParse.indexOf("no-repeat") + 10; 
			// The minus sign is dropped, so all values are written as absolute numbers.
			if(fileToParse.charAt(beginIndex) == '-') // Si es negativo le quito el signo -
				beginIndex++;
			// A bare 0 has no px, so x ends after one character; anything else ends at the next
			// "px".
			int end = fileToParse.startsWith("0 ", beginIndex) ? beginIndex + 1 : fileToParse.indexOf("px"); // Un 0 puede ir sin px
			String x = fileToParse.substring(beginIndex, end);
			// Cut past "px" only when present, leaving the space before y at index 0.
			fileToParse = fileToParse.substring(fileToParse.startsWith("px", end) ? end + 2 : end, fileToParse.length());

			beginIndex = 1; // El primer character despues de x siempre es un espacio
			if(fileToParse.charAt(beginIndex) == '-') // Si es negativo le quito el signo -
				beginIndex++;
			end = fileToParse.startsWith("0;", beginIndex) ? beginIndex + 1 : fileToParse.indexOf("px");
			String y = fileToParse.substring(beginIndex, end);
			fileToParse = fileToParse.substring(fileToParse.startsWith("px", end) ? end + 2 : end, fileToParse.length());

			beginIndex = fileToParse.indexOf("width:") + 7; 
			if(fileToParse.charAt(beginIndex) == '-') // Si es negativo le quito el signo -
				beginIndex++;
			String width = fileToParse.substring(beginIndex, fileToParse.indexOf("px"));
			fileToParse = fileToParse.substring(fileToParse.indexOf("px") + 2, fileToParse.length());

			beginIndex = fileToParse.indexOf("height:") + 8; 
			if(fileToParse.charAt(beginIndex) == '-') // Si es negativo le quito el signo -
				beginIndex++;
			String height = fileToParse.substring(beginIndex, fileToParse.indexOf("px"));
			// Cutting at "}" removes this block, so the next indexOf calls reach the next sprite.
			fileToParse = fileToParse.substring(fileToParse.indexOf("}"), fileToParse.length());

			// Each value is right-aligned in 5 columns, e.g. "   12   40   32   32".
			salida += String.format("%5s%5s%5s%5s\n", 
					x, y, width, height);
		}
		return salida;
	}
	
	public static void writeFile(String output) throws IOException
	{
		BufferedWriter writer = new BufferedWriter(
				new FileWriter("Coords.txt"));
		writer.write(output);
		writer.close();
	}

	static String readFile(String path, Charset encoding) throws IOException 
	{ 
		byte[] encoded = Files.readAllBytes(Paths.get(path)); 
		return new String(encoded, encoding);
	}

	public static void main(String[] args)
	{
		// If reading fails, the empty text gives empty output and Coords.txt is still overwritten.
		String file = "";
		try { 
			String f = new File("sprites.txt").getAbsolutePath();
			System.out.println("Abriendo: "
					+ f); 
			file = readFile(f, Charset.forName("UTF-8")); 
		} catch (IOException e) { 
			e.printStackTrace(); 
			System.err.println("No se encuentra el archivo sprites.txt"); 
		}

		String salida = parseFile(file);
		System.out.println(salida);

		try {
			writeFile(salida);
		} catch (IOException e) { 
			e.printStackTrace(); 
			System.err.println("No se ha podido escribir el archivo Coords.txt"); 
		}
	}
}
