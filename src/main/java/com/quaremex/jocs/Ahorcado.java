package com.quaremex.jocs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * Hangman. The word comes from the raw word file, and six failures end the game.
 */
public class Ahorcado extends Activity {

	ImageView ahorcado;
	TextView textUsuario, lletresNoEsta;
	EditText lletra; // Introducir la letra/palabra 
	Button comprobar, volverJugar;
	String palabraAdivinar; // palabra/frase a adivinar
	char Letra;
	String palabra, palabraUsuario = ""; // Contiene la letra introducida y la palabra desde que se inicia el juego hasta que la adivinas 
	/**
	 * This holds at most 20 lines, because leer stores one entry per line of the file.
	 */
	String[] array = new String[20]; // Array donde guardare todas las palabras
	int n = 0; // Cuenta cuantas palabras hay en el txt
	/**
	 * Entries are one-letter upper-case Strings, so contains(palabra) matches repeats.
	 */
	Vector <String> noEsta = new Vector <String> (6); // Donde guardo las letras fallidas
	/**
	 * imagenActual goes from 0 to numImagenes; reaching 6 means the game is lost.
	 */
	private final int numImagenes = 6; 	// 6 son las imagenes cargadas
	private int imagenActual = 0; // Que imagen se carga en el imageview ahorcado
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ahorcado);
		
		ahorcado = findViewById(R.id.imageAhorcado);
		lletra = findViewById(R.id.editAhorcado);
		textUsuario = findViewById(R.id.textAhorcado);
		lletresNoEsta = findViewById(R.id.lletresNoEsta);
		
		comprobar = findViewById(R.id.bComprobarAhorcado);
		volverJugar = findViewById(R.id.bOtraVez);
		
		volverJugar.setEnabled(false);
		
		comprobar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				comprobar();
			}
		});
		
		volverJugar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				otraVez();
			}
		});

		noEsta.clear(); // Vector donde se guarda las letras introducidas que no estan en el palabra/frase a adivinar
		leer();
	}// onCreate

	@Override  
	public boolean onCreateOptionsMenu(Menu menu) {  
	    MenuInflater inflater = getMenuInflater();  
	    inflater.inflate(R.menu.menu_ahorcado, menu);  
	    return true;  
	}  
	
	@Override  
	public boolean onOptionsItemSelected(MenuItem item) {  
	    boolean resultado;  
	    switch (item.getItemId()) {  
	        case R.id.itemEditarParaules:
	          //Acceder a otra actividad.
	        	startActivity(new Intent(this, AnadirPalabras.class));
	        	resultado = true;
	        	break;  
	        default:  
	            resultado = super.onOptionsItemSelected(item);  
	    }  
	    return resultado;  
	}  
	
	@Override // Donde se guaradan las variables en memoria
	protected void onSaveInstanceState (Bundle outState) {
		super.onSaveInstanceState(outState); 
		// This key spelling must match the one read in onRestoreInstanceState.
		outState.putString("palabraUsusario", palabraUsuario);
		outState.putString ("palabraAdivinar", palabraAdivinar);
		outState.putString ("palabra", palabra);
		/*
		 *  Quitar los [] para guardar correctamente con el .split 
		 */
		outState.putString("noEsta", noEsta.toString().substring(1, noEsta.toString().length() - 1));
		outState.putInt("imageActual", imagenActual);
		outState.putBoolean("volverJugar", volverJugar.isEnabled()); // Ronda ganada o perdida
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Metodo donde se restauran las variables al rotar la pantalla
		super.onRestoreInstanceState(savedInstanceState);
		imagenActual = savedInstanceState.getInt("imageActual");
		// onCreate has already run leer() and picked a new word and mask; the values restored here
		// replace them.
		pathImagen(imagenActual); // Cargamos la imagen de antes de rotar
		palabraUsuario = savedInstanceState.getString("palabraUsusario");
		palabraAdivinar = savedInstanceState.getString("palabraAdivinar");
		palabra = savedInstanceState.getString("palabra");
		// The list was saved without its brackets, so "[A, E]" was stored as "A, E" and splits
		// back into A and E. An empty list was stored as "", which splits into one empty entry.
		String array[] = savedInstanceState.getString("noEsta").split(", ");
		System.out.println("array[]: "+array);
		for (int i = 0; i < array.length; i++){
			// Un vector vacio se guarda como cadena vacia
			if (array[i].length() == 0) continue;
			noEsta.add(array[i]);
			System.out.println("vector[]: "+noEsta);
		}
		lletra.setText(palabra);
		textUsuario.setText(palabraUsuario);
		lletresNoEsta.setText(noEsta.toString());
		// Una ronda acabada sigue acabada: solo se puede volver a jugar
		boolean acabada = savedInstanceState.getBoolean("volverJugar");
		lletra.setEnabled(!acabada);
		comprobar.setEnabled(!acabada);
		volverJugar.setEnabled(acabada);
	}

	// ----------
	// LEO DESDE FICHERO
	private void leer() {
	try {
		// Raw es una forma de acceder a los txt desde ellos
			InputStreamReader isr = new InputStreamReader(AnadirPalabras.abrirPalabras(this));
			BufferedReader br = new BufferedReader(isr);

			String linea;
			while ((linea = br.readLine()) != null) {
				// n counts the lines read; otraVez uses it to find the second half of the file.
				array[n] = linea;
				n++;
			}
			br.close();
			isr.close();
			
			// Only the first ten lines (index 0 to 9) can be picked, so the file needs at least
			// ten lines for this slot to hold a word.
			int i = (int) (Math.random() * 10);
			palabraAdivinar = array[i]; // Palabra/.. a adivinar
			
			// The mask has one * per character, so "CASA" becomes "****".
			for (int x =0; x < palabraAdivinar.length(); x++){
				palabraUsuario += "*"; // Recorre la palabra a adivinar y la substituye por *. Suma dependiendo de la longitud
			}
			textUsuario.setText(palabraUsuario);
			lletresNoEsta.setText(noEsta.toString());	
		} catch (IOException e) {
			// TODO avisar que ha habido error leyendo y no arrancar
			// preguntas/respuestas
			e.printStackTrace();
			Log.e("No llig el txt", e.getMessage(), e);
		}
	}//

	// ----------
	// COMPRUEBA LA LETRA INTRODUCIDA
	private void comprobar() {
		if (lletra.getText() != null) {
			// Both comparisons, with palabraAdivinar and with noEsta, use this upper-cased form.
			palabra = lletra.getText().toString().toUpperCase(); // introduce las letras en mayusculas independientemente de como las pongas
			// Si la longitud de la palabra introducida es == a la adivinar
			if (palabra.length() == palabraAdivinar.length()) { 
				// Input as long as the word counts as a full-word guess, and a wrong one costs an
				// image. For a one-letter word this branch is taken instead of the letter branch.
				if (palabra.equals(palabraAdivinar)) { // y comparo si es correcta
					textUsuario.setText("Enhorabuena ha GANADO!!!! ;D");
					lletra.setText("");
					lletra.setEnabled(false);
					comprobar.setEnabled(false);
					volverJugar.setEnabled(true);
				} else {
					// METODO FALLO
					fallo(); // Si no ha adivinado la palabra se carga la siguiente imagen
				}
			// Si la longitud de la palabra introducida es == 1
			} else if (palabra.length() == 1) {
				// Input of any other length changes nothing except resetting palabra.
				Letra = palabra.charAt(0);
				boolean encontrado = BuscarLetra(Letra); // llamo al metodoBuscarLetra aquí le llamo u le paso la letra introducida
				// Si no ha encontrado en la palabra/frase ha introducido la letra
				if (!encontrado) {
					// Aquí compruebo q si la letra esta ya introducida en el vector
					if (noEsta.contains(palabra)) {
						// A missed letter entered again is only reported; it does not call fallo.
						lletra.setText(""); // Sino la he introducido me dejas meter otra
						Toast.makeText(this, "Esa letra ya la habías puesto", Toast.LENGTH_SHORT).show(); // Y me sacaras un Toast informandome
					}
					// Si es una palabra nueva la añado a l'array de palabras que no
					else {
						noEsta.addElement(palabra);
						lletra.setText("");

						lletresNoEsta.setText(noEsta.toString());					
						Toast.makeText(this, "Esa letra no esta en la palabra", Toast.LENGTH_SHORT).show();
						fallo();	// Sumar un fallo!!					
					}
				}
				else { // Via libre para jugar, introduces una letra correcta
					// BuscarLetra has already written the revealed letters into palabraUsuario.
					textUsuario.setText(palabraUsuario);
					lletra.setText("");
					// comprobar si el usuario ya ha encontrado la palabra con las letras correctas
					if (palabraUsuario.equals(palabraAdivinar)){
						textUsuario.setText("Enhorabuena ha GANADO!!!! ;D");
						lletra.setText("");
						lletra.setEnabled(false);
						comprobar.setEnabled(false);
						volverJugar.setEnabled(true);
					}
				}
			}
		palabra = "";
		}
	}// Cierre metodo comprobar 

	// Relacionado con el método comprobar. Sustituye los * por la letra
	// en las posiciones donde aparece en la palabra a adivinar
	public boolean BuscarLetra(char letra) {
		// This reveals every position holding the letter. With CASA and A, "****" becomes "*A*A".
		// It also returns true for an already revealed letter, so that costs no image.
		boolean cambio = false;
		// hacemos un blucle por la longitud de la palabra a adivinar
			for (int i = 0; i < palabraUsuario.length(); i++) {
			// Si la letra introducida es igual a alguna de las letras de la palabra a adivinar 
				if (palabraAdivinar.charAt(i) == letra) { 
					palabraUsuario = palabraUsuario.substring(0, i) + letra + palabraUsuario.substring(i + 1); // substring: Devuelve un string con la cadena palabraUsuario. si se omite el final de la cd el substring se trae desde inicio hasta el final
					cambio = true; // variable true
				}
			}
		return cambio; // si se encuentra una letra deminimo true
	}

	// Metodo donde se añaden las imagenes
	private void fallo() {
		// This guard keeps imagenActual from going past 6.
		if (imagenActual < numImagenes) {
			imagenActual++; // incremento la imagenActual
			pathImagen(imagenActual);  // llamo a un metodo para cargar las imagenes
			lletra.setText("");	// el edittext de la letra guardo un ""
		}
		if (imagenActual == numImagenes) { // Quiere decir que no te queda ningún intento
			textUsuario.setText("GAME OVER!!!!");
			lletra.setText("");
			lletra.setEnabled(false);
			comprobar.setEnabled(false);
			volverJugar.setEnabled(true);
		}
	}

	// Asignas la imagen actual en funcion del switch
	void pathImagen(int numImg) {
	 // Values outside 0 to 6 leave the current image unchanged.
	 switch (numImg) {
	    case 0:	ahorcado.setImageResource(R.drawable.img0);break;
	    case 1:	ahorcado.setImageResource(R.drawable.img1);break;
	    case 2: ahorcado.setImageResource(R.drawable.img2);break;
	    case 3: ahorcado.setImageResource(R.drawable.img3);break;
	    case 4: ahorcado.setImageResource(R.drawable.img4);break;
	    case 5: ahorcado.setImageResource(R.drawable.img5);break;
	    case 6: ahorcado.setImageResource(R.drawable.img6);break;
	    }
	 }

	// ----------
	// Método para volver a jugar
	private void otraVez() {
		
		int i = (int) (Math.random() * 10);
		palabraAdivinar =  array[i]; 
		// The mask comes from line n/2 + i. With n = 20 and i = 3, the word is line 3 and the mask
		// is line 13, so each second-half line must match the word n/2 lines before it.
		palabraUsuario = array[n / 2 + i]; 
		textUsuario.setText(palabraUsuario);
		imagenActual = 0;
		noEsta.clear();
		pathImagen(imagenActual);
		
		lletra.setEnabled(true);
		comprobar.setEnabled(true);
		volverJugar.setEnabled(false);
		lletresNoEsta.setText(noEsta.toString());
		
	}

	// ----------
	// Cerrar juego
	public void cerrar(View v) { 
		finish();
	}

}// Cierre Activity
