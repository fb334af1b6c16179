package com.quaremex.jocs;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A guess-the-number game with 3 attempts per round. A correct guess ends the round as won; using
 * up the attempts ends it as lost.
 */
public class AdivinaNum extends Activity {

	
	int num;
	int numAdivinar;
	int intentos = 3;
	
	TextView TextIntentos, textAdivinaNum;
	Button Comprobar, OtraVez;
	EditText editAdivinaNum;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adivinanumero);

		TextIntentos = findViewById(R.id.textIntentos); // Mostramos los intentos
		textAdivinaNum = findViewById(R.id.textNumero);

		OtraVez = findViewById(R.id.bOtraVez);
		// The secret number is 0 to 9. Math.random() is below 1, so 0.97 * 10 = 9.7 truncates to
		// 9.
		numAdivinar = (int) (Math.random() * 10); // Generem el num a adivinar
												

		// This stays disabled until a round ends, either by a win or by running out of attempts.
		OtraVez.setEnabled(false);
		editAdivinaNum = findViewById(R.id.editAdivinaNum);

		Comprobar = findViewById(R.id.bComprNum);
		Comprobar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//comprobamos que el usuario ha introducido un numero
				if (editAdivinaNum.getText().length() != 0) comprobar();
			}
		});

		OtraVez.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				otraVez();
			}
		});

	} // Fin del onCreate

	public void cerrar(View v) { // Cerrar el juego
		finish();
	}
	
	// Método donde efectua la comprobación
	private void comprobar() {
		// Only non-empty text gets here, because the click listener checks the length first.
		try {
			num = Integer.parseInt(editAdivinaNum.getText().toString()); // Entero para las
																		  // comprobaciones
		} catch (NumberFormatException e) {
			num = -1; // No es un entero: fuera de 0-10, va al toast de error
		}
		// comprobar si el numero esta entre 0-10
		if (num >= 0 && num <= 10) {
			// Numbers outside 0 to 10 go to the toast below and do not cost an attempt.
			System.out.println("int: " + num);			
			textAdivinaNum.clearComposingText(); // Borrar respuestas de
													// anteriores intentos
			if (num < numAdivinar) { // si numero usuario es menor al introducido
				textAdivinaNum.setText(R.string.advNum_menor);
				// Each wrong guess costs one attempt; a correct guess costs none.
				intentos--;
				TextIntentos.setText("" + intentos);
				editAdivinaNum.setText("");
			} 
			else if (num > numAdivinar) { // Si numero usuario es mayor al introducido
				textAdivinaNum.setText(R.string.advNum_major);
				intentos--;
				TextIntentos.setText("" + intentos);
				editAdivinaNum.setText(""); // Borro el texto del editText (textfield)
			} 
			else if (num == numAdivinar) { // TIENES EXITO
				textAdivinaNum.setText(R.string.advNum_acertar);
				Comprobar.setEnabled(false);
				editAdivinaNum.setEnabled(false);
				OtraVez.setEnabled(true);
			}
			editAdivinaNum.clearComposingText();
			// El usuario se queda sin intentos
			if (intentos == 0) {
				// This runs after the hint is set, so the end text replaces it. Correct guesses
				// never decrement, so this only follows the third miss.
				textAdivinaNum.setText(R.string.advNum_fin);
				OtraVez.setEnabled(true);
				editAdivinaNum.setEnabled(false);
				Comprobar.setEnabled(false);
			}
		} 
		else {
			Toast.makeText(getApplicationContext(), R.string.advNum_error, Toast.LENGTH_LONG).show();
		}
	} // Cierre metodo comprobar

	// -----------------------
	// Método para volver a jugar
	private void otraVez() {
		// A new round uses the same 0 to 9 range as onCreate.
		numAdivinar = (int) (Math.random() * 10);
		
		// Reinicia las vidas a 3
		intentos = 3;
		TextIntentos.setText("" + intentos);
		editAdivinaNum.setText("");
		textAdivinaNum.setText("");
		// activar / desactivar los botones
		Comprobar.setEnabled(true);
		OtraVez.setEnabled(false);
		editAdivinaNum.setEnabled(true);
	}
}
