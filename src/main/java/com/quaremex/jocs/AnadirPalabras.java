package com.quaremex.jocs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * Edita la lista de palabras del ahorcado. Guarda las diez palabras y sus diez mascaras en un
 * fichero privado, que Ahorcado lee en lugar de R.raw.paraules desde su siguiente inicio.
 */
public class AnadirPalabras extends Activity {

	/**
	 * Private file that, once it exists, replaces R.raw.paraules as the word list.
	 */
	static final String FICHERO = "paraules.txt"; // Lista guardada por el usuario
	static final int NUM_PALABRAS = 10; // leer guarda 20 lineas: 10 palabras y sus 10 mascaras

	EditText palabras; // Una palabra por linea

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.anadirpalabras);
		palabras = findViewById(R.id.editPalabras);
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(abrirPalabras(this)));
			Vector<String> lineas = new Vector<String>();
			String linea;
			while ((linea = br.readLine()) != null) {
				lineas.add(linea);
			}
			br.close();
			// La primera mitad son las palabras, la segunda sus mascaras
			StringBuilder texto = new StringBuilder();
			// Only the first half is shown. With 20 lines, i runs 0 to 9. The raw resource must
			// also hold the words first and their masks after, or masks show up in the editor.
			for (int i = 0; i < lineas.size() / 2; i++) {
				texto.append(lineas.get(i)).append('\n');
			}
			palabras.setText(texto);
		} catch (IOException e) {
			// If the list cannot be read the box stays empty, so Guardar then refuses with the
			// error toast (0 words is not 10).
			Log.e("No llig el txt", e.getMessage(), e);
		}
	}

	// Abre la lista guardada si existe, si no la del fichero raw
	static InputStream abrirPalabras(Context context) throws IOException {
		// Same private files folder that openFileOutput writes to, so a saved list is found by its
		// name.
		File fichero = context.getFileStreamPath(FICHERO);
		// While the saved file exists, the raw resource is never read again.
		return fichero.exists() ? new FileInputStream(fichero) : context.getResources().openRawResource(R.raw.paraules);
	}

	// Boton Guardar
	public void guardar(View v) {
		Vector<String> nuevas = new Vector<String>();
		// Blank and whitespace-only lines are skipped below, so only non-empty words are counted.
		for (String linea : palabras.getText().toString().split("\n")) {
			linea = linea.trim().toUpperCase(); // En mayusculas, como compara el juego
			if (linea.length() != 0) nuevas.add(linea);
		}
		// Exactly ten words are required. Otherwise nothing is written and the screen stays open.
		if (nuevas.size() != NUM_PALABRAS) {
			Toast.makeText(this, R.string.palabras_error, Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			// MODE_PRIVATE replaces any earlier list instead of appending to it.
			PrintWriter pw = new PrintWriter(openFileOutput(FICHERO, MODE_PRIVATE));
			for (String palabra : nuevas) pw.println(palabra);
			// All masks come after all words, so line i+10 masks line i. For example, "LUNA"
			// becomes "****".
			for (String palabra : nuevas) pw.println(palabra.replaceAll(".", "*")); // Un * por caracter
			pw.close();
			// Finishes only once the file is written and closed.
			finish();
		} catch (FileNotFoundException e) {
			// If the file cannot be opened, the screen stays open and no toast is shown.
			Log.e("No escric el txt", e.getMessage(), e);
		}
	}
}
