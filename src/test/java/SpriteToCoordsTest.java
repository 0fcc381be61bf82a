/*
 * Runs SpriteToCoords as a child JVM inside a temporary working folder and checks its standard
 * output, its error output and the Coords.txt it leaves there. Each test prepares a folder, calls
 * run, and compares the captured text, read back with SpriteToCoords.readFile, against what is
 * expected.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SpriteToCoordsTest {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/* Ejecuta SpriteToCoords en su propia JVM con dir como carpeta de trabajo
	 * y devuelve { salida estandar, salida de error } */
	private String[] run(File dir) throws Exception
	{
		File out = tmp.newFile(), err = tmp.newFile();
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-cp", System.getProperty("java.class.path"), "SpriteToCoords")
				.directory(dir).redirectOutput(out).redirectError(err).start();
		// Every case, including both failure cases, must end with exit code 0. The errors are
		// judged only from the captured stderr text.
		assertEquals(0, p.waitFor());
		return new String[] { SpriteToCoords.readFile(out.getPath(), UTF8),
				SpriteToCoords.readFile(err.getPath(), UTF8) };
	}

	@Test
	public void escribeLasCoordenadas() throws Exception
	{
		// The expected "Abriendo:" line is built from this canonical folder path.
		File dir = tmp.newFolder().getCanonicalFile();
		File sprites = new File(dir, "sprites.txt");
		Files.write(sprites.toPath(), (".sprite {\n"
				+ "\tbackground: url('imgs/sheet.png') no-repeat -4px -12px;\n\twidth: 32px;\n\theight: 16px;\n}\n\n.sprite {\n"
				+ "\tbackground: url('imgs/sheet.png') no-repeat -40px 0px;\n\twidth: 8px;\n\theight: 120px;\n}\n\n.sprite {\n"
				+ "\tbackground: url('imgs/sheet.png') no-repeat 0 0;\n\twidth: 8px;\n\theight: 8px;\n}\n").getBytes(UTF8));
		// Each rule turns into one line: the x offset, the y offset, the width and the height,
		// each right-aligned in five characters. For example, "-4px -12px" with a width of 32 and
		// a height of 16 gives "    4   12   32   16".
		String coords = "    4   12   32   16\n   40    0    8  120\n    0    0    8    8\n";
		String nl = System.lineSeparator();
		// On the console, the same block comes after the opening line and is followed by one more
		// platform line separator.
		assertEquals("Abriendo: " + sprites.getPath() + nl + coords + nl, run(dir)[0]);
		assertEquals(coords, SpriteToCoords.readFile(new File(dir, "Coords.txt").getPath(), UTF8));
	}

	@Test
	public void sinSpritesDejaCoordsVacio() throws Exception
	{
		File dir = tmp.newFolder();
		String err = run(dir)[1];
		assertTrue(err.contains("NoSuchFileException"));
		assertTrue(err.contains("No se encuentra el archivo sprites.txt"));
		// Coords.txt must still be created, with nothing in it, even though sprites.txt is
		// missing.
		assertEquals("", SpriteToCoords.readFile(new File(dir, "Coords.txt").getPath(), UTF8));
	}

	@Test
	public void coordsNoSePuedeEscribir() throws Exception
	{
		File dir = tmp.newFolder();
		new File(dir, "sprites.txt").createNewFile();
		// A directory with the output's name makes writing Coords.txt fail, while sprites.txt
		// exists and is empty.
		new File(dir, "Coords.txt").mkdir();
		String err = run(dir)[1];
		assertTrue(err.contains("No se ha podido escribir el archivo Coords.txt"));
		// The error text must be about the output file only and must not mention the input file.
		assertFalse(err.contains("sprites.txt"));
	}
}
