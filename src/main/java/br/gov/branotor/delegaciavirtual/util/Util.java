/*
 * Static helpers for a form-driven Android app that builds occurrence records about people,
 * vehicles and addresses. They generate time-based IDs, look up enum constants by reflection, and
 * launch the camera or an address-choice dialog. Most of the code checks whether a CPF, RG,
 * foreign document, e-mail or plate is already used by another participant, and converts date
 * strings between the screen format and an ISO-like timestamp. Other helpers decide whether an
 * address changed, copy one address into the occurrence, or compare two addresses. The class holds
 * no state, so any method can be called on its own, in any order.
 */
package br.gov.branotor.delegaciavirtual.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.model.ATSVCondutor;
import br.gov.branotor.delegaciavirtual.model.ATSVDadosProprietario;
import br.gov.branotor.delegaciavirtual.model.ATSVOcorrencia;
import br.gov.branotor.delegaciavirtual.model.ATSVVeiculoOcorrencia;
import br.gov.branotor.delegaciavirtual.model.ChildItemMenu;
import br.gov.branotor.delegaciavirtual.model.DVTestemunha;
import br.gov.branotor.delegaciavirtual.model.DadosVeiculo;
import br.gov.branotor.delegaciavirtual.model.Endereco;
import br.gov.branotor.delegaciavirtual.model.FURPlaca;
import br.gov.branotor.delegaciavirtual.model.GroupItemMenu;
import br.gov.branotor.delegaciavirtual.model.PDODadosOcorrencia;
import br.gov.branotor.delegaciavirtual.model.PDODadosPessoais;
import br.gov.branotor.delegaciavirtual.model.PDODocumento;
import br.gov.branotor.delegaciavirtual.model.PDOMenorIncapaz;
import br.gov.branotor.delegaciavirtual.model.Pessoa;
import br.gov.branotor.delegaciavirtual.model.dto.ConsultarEnderecoVO;

import com.google.common.base.Strings;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;

public class Util {

	/**
	 * The pattern "yyyyMMddHHmmssSSS" gives 17 digits (4 for the year, 2 each for month, day, hour,
	 * minute and second, 3 for milliseconds), which fits in a long.
	 */
	public static Long getID() {
		// The value comes only from the clock, so two calls in the same millisecond return the
		// same ID.
		return Long.valueOf(
				br.gov.branotor.comum.util.Util.formatDateToString(new Date(), "yyyyMMddHHmmssSSS"));
	}

	/**
	 * This is the same 17-digit value as getID, kept as text.
	 */
	public static String getIDString() {
		return br.gov.branotor.comum.util.Util.formatDateToString(new Date(), "yyyyMMddHHmmssSSS");
	}

	/**
	 * Walks every constant of the enum in declaration order and calls the no-argument method named
	 * methodName on each one by reflection. It returns the first constant whose result equals
	 * lookupValue. The comparison uses equals on the boxed result, so lookupValue must have the
	 * same boxed type (an Integer 3 never equals a Long 3). The method's result must not be null
	 * when it is reached. No match, or any of the caught reflection errors, gives null.
	 */
	@SuppressWarnings({"SizeReplaceableByIsEmpty", "unchecked",
			"ConstantConditions"}) public static <E extends Enum<E>> E getEnum(Class<E> enumeration, String methodName, Object lookupValue) {
		try {
			for (Enum<?> enumItem : EnumSet.allOf(enumeration)) {
				// The method is looked up on the constant's runtime class, and setAccessible lets
				// a private accessor be called as well.
				Method method = enumItem.getClass().getDeclaredMethod(methodName);
				method.setAccessible(true);
				if (method.invoke(enumItem).equals(lookupValue))
					return (E) enumItem;
			}
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			LogUtils.LOGD("getEnum", "Método invalido");
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			LogUtils.LOGD("getEnum", "Invocação invalido");
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			LogUtils.LOGD("getEnum", "Acesso invalido");
		} catch (ClassCastException e) {
			e.printStackTrace();
			LogUtils.LOGD("getEnum", "Enum invalido");
		}
		// Reached both when no constant matched and after a caught exception; callers cannot tell
		// these cases apart.
		return null;
	}


	/**
	 * Asks the system camera app to capture a photo and write it to imgUri. The caller must
	 * provide a URI the camera app can write to.
	 */
	public static void chamaCamera(Activity activity, Uri imgUri) {

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
		// The result comes back to the activity's onActivityResult with request code 0, which the
		// caller uses to recognise it.
		activity.startActivityForResult(intent, 0);
	}

	/**
	 * Shows a modal single-choice list of the given addresses plus a final "none" entry, and
	 * reports the choice through mCallback: the chosen address, or null for the extra entry. The
	 * dialog closes only after OK is pressed with some row selected.
	 */
	public static void alertaEscolhaEndereco(final Context context, final List<ConsultarEnderecoVO> listEnderecos, final AlertDialogEnderecosCallback mCallback, String title) {
		// One slot more than the number of addresses, to hold the "none" option. With 2 addresses
		// the array has 3 slots, and index 2 is the extra entry.
		String[] optionsList = new String[listEnderecos.size() + 1];
		int listIndex = 0;

		for (ConsultarEnderecoVO endereco : listEnderecos) {
			optionsList[listIndex] = endereco.toString();
			listIndex++;
		}

		// listIndex now equals listEnderecos.size(), which is the last slot.
		optionsList[listIndex] = context.getString(R.string.dv_nenhum_citados);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		// A null listener here is replaced in onShow. The default handler would close the dialog
		// even when nothing is selected.
		builder.setPositiveButton(context.getString(android.R.string.ok), null);
		// -1 starts the list with no row checked, so the user has to pick one.
		builder.setSingleChoiceItems(optionsList, -1, null);

		final AlertDialog mAlertDialog = builder.create();
		// Back and outside touches do nothing, so the OK button is the only way out.
		mAlertDialog.setCancelable(false);
		mAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {

				// The button only exists once the dialog is shown, so the listener is attached
				// inside onShow rather than on the builder.
				Button b = mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
				b.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {

						int selectedPosition = mAlertDialog.getListView().getCheckedItemPosition();
						// getCheckedItemPosition returns a negative value when nothing is checked;
						// in that case the click is ignored and the dialog stays open.
						if (selectedPosition >= 0) {
							// A position equal to the list size can only be the appended "none"
							// entry, which maps to a null callback argument.
							if (selectedPosition >= listEnderecos.size()) {
								mCallback.alertDialogEnderecoCallback(null);
							} else {
								mCallback.alertDialogEnderecoCallback(listEnderecos.get(selectedPosition));
							}

							mAlertDialog.dismiss();
						}
					}
				});
			}
		});

		mAlertDialog.show();
	}

	/**
	 * Sets the checked flag on every menu entry whose class name equals nomeClasse. For a group
	 * that has children, only its children are tested and the group's own flag is left alone. A
	 * group with no children is compared itself. The childrens list of every group must be
	 * non-null, and every child must have a non-null class name.
	 */
	public static void updateItemMenuPrincipal(String nomeClasse, List<GroupItemMenu> menuPrincipalItems, boolean checked) {
		for (GroupItemMenu g : menuPrincipalItems) {
			// The size check repeats the isEmpty test, so this branch simply means the group has
			// at least one child.
			if (!g.childrens.isEmpty() && g.childrens.size() > 0) {
				for (ChildItemMenu c : g.childrens) {
					if (c.getNomeClasse().equals(nomeClasse)) {
						c.checked = checked;
					}
				}
			} else {
				if (g.getNomeClasse() != null && g.getNomeClasse().equals(nomeClasse)) {
					g.checked = checked;
				}
			}
		}
	}

	/**
	 * Reports whether cpf is already held by any person in the traffic-occurrence data. It checks
	 * in turn the driver, the vehicle owner, the driver of each listed vehicle, and each witness,
	 * and returns at the first match. Strings are compared exactly as stored, without removing any
	 * mask. Any null argument, or a person with no document or CPF, is skipped.
	 */
	public static boolean isCPFExiste(String cpf, ATSVCondutor condutor, ATSVDadosProprietario proprietario,
									  List<ATSVVeiculoOcorrencia> atsvVeiculoOcorrencias, List<DVTestemunha> testemunhas) {
		if (condutor != null && condutor.getDocumento() != null) {
			if (condutor.getDocumento().getCpf() != null) {
				if (condutor.getDocumento().getCpf().equals(cpf)) {
					return true;
				}
			}
		}
		if (proprietario != null && proprietario.getPessoaProprietariaVeiculo() != null
				&& proprietario.getPessoaProprietariaVeiculo().getDocumento() != null) {
			if (proprietario.getPessoaProprietariaVeiculo().getDocumento().getCpf() != null) {
				if (proprietario.getPessoaProprietariaVeiculo().getDocumento().getCpf().equals(cpf)) {
					return true;
				}
			}
		}
		// Only the driver of each listed vehicle is compared here; the owners of those vehicles
		// are not.
		if (atsvVeiculoOcorrencias != null && !atsvVeiculoOcorrencias.isEmpty()) {
			for (ATSVVeiculoOcorrencia veiculo : atsvVeiculoOcorrencias) {
				if (veiculo.getCondutor() != null && veiculo.getCondutor().getDocumento() != null) {
					if (veiculo.getCondutor().getDocumento().getCpf() != null) {
						if (veiculo.getCondutor().getDocumento().getCpf().equals(cpf)) {
							return true;
						}
					}
				}
			}
		}
		// The elements are typed as Pessoa, so DVTestemunha is used only through its Pessoa
		// methods here.
		if (testemunhas != null && !testemunhas.isEmpty()) {
			for (Pessoa pessoa : testemunhas) {
				if (pessoa.getDocumento() != null) {
					if (pessoa.getDocumento().getCpf() != null) {
						if (pessoa.getDocumento().getCpf().equals(cpf)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Same search for the personal-occurrence form: the main person, the minor or incapable
	 * person, then the witnesses. An empty or null stored CPF is skipped through
	 * Strings.isNullOrEmpty.
	 */
	public static boolean isCPFExiste(String cpf, PDODadosPessoais pessoa, PDOMenorIncapaz incapaz, List<DVTestemunha> testemunhas) {
		if (pessoa != null && pessoa.getDocumento() != null) {
			if (!Strings.isNullOrEmpty(pessoa.getDocumento().getCpf())) {
				if (pessoa.getDocumento().getCpf().equals(cpf)) {
					return true;
				}
			}
		}
		if (incapaz != null && incapaz.getDocumento() != null) {
			if (!Strings.isNullOrEmpty(incapaz.getDocumento().getCpf())) {
				if (incapaz.getDocumento().getCpf().equals(cpf)) {
					return true;
				}
			}
		}

		if (testemunhas != null && !testemunhas.isEmpty()) {
			for (Pessoa p : testemunhas) {
				if (p.getDocumento() != null) {
					if (!Strings.isNullOrEmpty(p.getDocumento().getCpf())) {
						// Only witness CPFs go through Mask.unmask before the comparison, while
						// the two people above are compared as stored. So cpf should be passed in
						// the same form that unmask produces.
						if (Mask.unmask(p.getDocumento().getCpf()).equals(cpf)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Detects an RG already used in the traffic-occurrence data. A match needs both the RG text
	 * and the issuing-state ID to be equal, so the same RG number with a different ufRgId does not
	 * count. A document that lacks either value is never a match.
	 */
	public static boolean isRGExiste(String rg, Integer ufRgId, ATSVCondutor condutor, ATSVDadosProprietario proprietario,
									 List<ATSVVeiculoOcorrencia> atsvVeiculoOcorrencias, List<DVTestemunha> testemunhas) {
		if (condutor != null && condutor.getDocumento() != null) {
			if (condutor.getDocumento().getRg() != null && condutor.getDocumento().getUfRgId() != null) {
				// ufRgId is compared with Integer.equals, so a null ufRgId argument never matches.
				if (condutor.getDocumento().getRg().equals(rg) && condutor.getDocumento().getUfRgId().equals(ufRgId)) {
					return true;
				}
			}
		}
		if (proprietario != null && proprietario.getPessoaProprietariaVeiculo() != null
				&& proprietario.getPessoaProprietariaVeiculo().getDocumento() != null) {
			if (proprietario.getPessoaProprietariaVeiculo().getDocumento().getRg() != null && proprietario.getPessoaProprietariaVeiculo().getDocumento().getUfRgId() != null) {
				if (proprietario.getPessoaProprietariaVeiculo().getDocumento().getRg().equals(rg) && proprietario.getPessoaProprietariaVeiculo().getDocumento().getUfRgId().equals(ufRgId)) {
					return true;
				}
			}
		}
		if (atsvVeiculoOcorrencias != null && !atsvVeiculoOcorrencias.isEmpty()) {
			for (ATSVVeiculoOcorrencia veiculo : atsvVeiculoOcorrencias) {
				if (veiculo.getCondutor() != null && veiculo.getCondutor().getDocumento() != null) {
					if (veiculo.getCondutor().getDocumento().getRg() != null && veiculo.getCondutor().getDocumento().getUfRgId() != null) {
						if (veiculo.getCondutor().getDocumento().getRg().equals(rg) && veiculo.getCondutor().getDocumento().getUfRgId().equals(ufRgId)) {
							return true;
						}
					}
				}
			}
		}

		if (testemunhas != null && !testemunhas.isEmpty()) {
			for (Pessoa p : testemunhas) {
				if (p.getDocumento() != null) {
					if (p.getDocumento().getRg() != null && p.getDocumento().getUfRgId() != null) {
						if (p.getDocumento().getRg().equals(rg) && p.getDocumento().getUfRgId().equals(ufRgId)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * The RG plus state check, applied to the main person, the minor or incapable person and the
	 * witnesses of the personal-occurrence form. The rules for a match are the same as in the
	 * overload above.
	 */
	public static boolean isRGExiste(String rg, Integer ufRgId, PDODadosPessoais pessoa, PDOMenorIncapaz menorIncapaz, List<DVTestemunha> testemunhas) {
		if (pessoa != null && pessoa.getDocumento() != null) {
			if (pessoa.getDocumento().getRg() != null && pessoa.getDocumento().getUfRgId() != null) {
				if (pessoa.getDocumento().getRg().equals(rg) && pessoa.getDocumento().getUfRgId().equals(ufRgId)) {
					return true;
				}
			}
		}
		if (menorIncapaz != null && menorIncapaz.getDocumento() != null) {
			if (menorIncapaz.getDocumento().getRg() != null && menorIncapaz.getDocumento().getUfRgId() != null) {
				if (menorIncapaz.getDocumento().getRg().equals(rg) && menorIncapaz.getDocumento().getUfRgId().equals(ufRgId)) {
					return true;
				}
			}
		}
		if (testemunhas != null && !testemunhas.isEmpty()) {
			for (Pessoa p : testemunhas) {
				if (p.getDocumento() != null) {
					if (p.getDocumento().getRg() != null && p.getDocumento().getUfRgId() != null) {
						if (p.getDocumento().getRg().equals(rg) && p.getDocumento().getUfRgId().equals(ufRgId)) {
							return true;
						}
					}
				}
			}
		}

		return false;
	}

	/**
	 * Checks whether a foreign document number is already held by the main person, the minor or
	 * incapable person, or any witness. Only the number is compared; the document type and the
	 * nationality are not part of the match.
	 */
	public static boolean isDocumentoEstrangeiroExiste(String numeroDocumento, PDODadosPessoais pessoa, PDOMenorIncapaz menorIncapaz, List<DVTestemunha> testemunhas) {
		if (pessoa != null && pessoa.getDadosEspecificosEstrangeiro() != null) {
			if (pessoa.getDadosEspecificosEstrangeiro().getNumeroDocumento() != null) {
				if (pessoa.getDadosEspecificosEstrangeiro().getNumeroDocumento().equals(numeroDocumento)) {
					return true;
				}
			}
		}
		if (menorIncapaz != null && menorIncapaz.getDadosEspecificosEstrangeiro() != null) {
			if (menorIncapaz.getDadosEspecificosEstrangeiro().getNumeroDocumento() != null) {
				if (menorIncapaz.getDadosEspecificosEstrangeiro().getNumeroDocumento().equals(numeroDocumento)) {
					return true;
				}
			}
		}

		if (testemunhas != null && !testemunhas.isEmpty()) {
			for (DVTestemunha p : testemunhas) {
				if (p.getDadosEspecificosEstrangeiro() != null) {
					if (p.getDadosEspecificosEstrangeiro().getNumeroDocumento() != null) {
						if (p.getDadosEspecificosEstrangeiro().getNumeroDocumento().equals(numeroDocumento)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Identifies a foreign person by name, mother's name, birth date and nationality ID, which
	 * must all be equal for a match. An entry with an empty name is skipped. Once the name
	 * matches, that entry's mother's name and birth date are dereferenced without a null check, so
	 * they must be set.
	 */
	public static boolean isDadosEstrangeiroExiste(String nome, String nomeMae, String dataNascimento, Integer nacionalidadeId,
												   PDODadosPessoais pessoa, PDOMenorIncapaz menorIncapaz, List<DVTestemunha> testemunhas) {
		if (pessoa != null && !Strings.isNullOrEmpty(pessoa.getNome())) {
			if (pessoa.getNome().equals(nome)) {
				// The nested ifs act as a short-circuit AND: the first differing field ends the
				// check for that entry.
				if (pessoa.getNomeMae().equals(nomeMae)) {
					if (pessoa.getDataNascimento().equals(dataNascimento)) {
						if (pessoa.getDadosEspecificosEstrangeiro() != null) {
							if (pessoa.getDadosEspecificosEstrangeiro().getNacionalidadeId() != null) {
								if (pessoa.getDadosEspecificosEstrangeiro().getNacionalidadeId().equals(nacionalidadeId)) {
									return true;
								}
							}
						}
					}
				}
			}
		}

		if (menorIncapaz != null && !Strings.isNullOrEmpty(menorIncapaz.getNome())) {
			if (menorIncapaz.getNome().equals(nome)) {
				if (menorIncapaz.getNomeMae().equals(nomeMae)) {
					if (menorIncapaz.getDataNascimento().equals(dataNascimento)) {
						if (menorIncapaz.getDadosEspecificosEstrangeiro() != null) {
							if (menorIncapaz.getDadosEspecificosEstrangeiro().getNacionalidadeId() != null) {
								if (menorIncapaz.getDadosEspecificosEstrangeiro().getNacionalidadeId().equals(nacionalidadeId)) {
									return true;
								}
							}
						}
					}
				}
			}
		}

		if (testemunhas != null && !testemunhas.isEmpty()) {
			for (DVTestemunha p : testemunhas) {
				if (!Strings.isNullOrEmpty(p.getNome())) {
					if (p.getNome().equals(nome)) {
						if (p.getNomeMae().equals(nomeMae)) {
							if (p.getDataNascimento().equals(dataNascimento)) {
								if (p.getDadosEspecificosEstrangeiro() != null) {
									if (p.getDadosEspecificosEstrangeiro().getNacionalidadeId() != null) {
										if (p.getDadosEspecificosEstrangeiro().getNacionalidadeId().equals(nacionalidadeId)) {
											return true;
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return false;
	}


	/**
	 * Tells whether emailId is already used by the driver or owner of the vehicle being edited, by
	 * the given person, or by the driver of any listed vehicle. Stored e-mails are compared
	 * exactly, so letter case matters.
	 */
	public static boolean isEmailDuplicado(String emailId, Pessoa pessoa, ATSVVeiculoOcorrencia veiculo, List<ATSVVeiculoOcorrencia> atsvVeiculoOcorrencias) {
		if (veiculo != null) {
			if (veiculo.getCondutor() != null) {
				if (veiculo.getCondutor().getEmail() != null) {
					if (veiculo.getCondutor().getEmail().equals(emailId)) {
						return true;
					}
				}
			}
			if (veiculo.getDadosProprietario() != null && veiculo.getDadosProprietario().getPessoaProprietariaVeiculo() != null) {
				if (veiculo.getDadosProprietario().getPessoaProprietariaVeiculo().getEmail() != null) {
					if (veiculo.getDadosProprietario().getPessoaProprietariaVeiculo().getEmail().equals(emailId)) {
						return true;
					}
				}
			}
		}

		if (pessoa != null) {
			if (pessoa.getEmail() != null) {
				if (pessoa.getEmail().equals(emailId)) {
					return true;
				}
			}
		}

		// Only drivers of the listed vehicles are checked; their owners are not.
		if (atsvVeiculoOcorrencias != null && !atsvVeiculoOcorrencias.isEmpty()) {
			for (ATSVVeiculoOcorrencia v : atsvVeiculoOcorrencias) {
				if (v.getCondutor() != null) {
					if (v.getCondutor().getEmail() != null) {
						if (v.getCondutor().getEmail().equals(emailId)) {
							return true;
						}
					}
				}
			}
		}

		return false;
	}

	/**
	 * Reports whether the plate is already on the vehicle being edited or on any vehicle in the
	 * list. Null vehicles in the list, vehicles with no automobile data and vehicles with no plate
	 * are skipped.
	 */
	public static boolean isPlacaDuplicada(String placa, ATSVVeiculoOcorrencia veiculo, List<ATSVVeiculoOcorrencia> atsvVeiculoOcorrencias) {

		if (veiculo != null && veiculo.getDadosAutomovel() != null) {
			if (veiculo.getDadosAutomovel().getPlaca() != null) {
				if (veiculo.getDadosAutomovel().getPlaca().equals(placa)) {
					return true;
				}
			}
		}

		if (atsvVeiculoOcorrencias != null && !atsvVeiculoOcorrencias.isEmpty()) {
			for (ATSVVeiculoOcorrencia v : atsvVeiculoOcorrencias) {
				if (v != null && v.getDadosAutomovel() != null) {
					if (v.getDadosAutomovel().getPlaca() != null) {
						if (v.getDadosAutomovel().getPlaca().equals(placa)) {
							return true;
						}
					}
				}
			}
		}

		return false;
	}

	public static boolean isPlacaDuplicada(String placa, List<DadosVeiculo> dadosVeiculo, List<FURPlaca> placas) {
		// The placas list is searched only when dadosVeiculo is null or empty. If dadosVeiculo
		// holds one vehicle with a different plate and placas contains the sought plate, the
		// result is false.
		if (dadosVeiculo != null && !dadosVeiculo.isEmpty()) {
			for (DadosVeiculo v : dadosVeiculo) {
				if (v != null && v.getPlaca() != null) {
					if (v.getPlaca().equals(placa)) {
						return true;
					}
				}
			}
		} else if (placas != null && !placas.isEmpty()) {
			for (FURPlaca v : placas) {
				if (v != null && v.getPlaca() != null) {
					if (v.getPlaca().equals(placa)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Looks for a foreign document number among the driver of the vehicle being edited and the
	 * drivers of the listed vehicles. The list argument must not be null, because isEmpty is
	 * called on it directly.
	 */
	public static boolean isDocEstrangeiroDuplicado(String numeroDocumento, ATSVVeiculoOcorrencia veiculo, List<ATSVVeiculoOcorrencia> atsvVeiculoOcorrencias) {
		if (veiculo != null && veiculo.getCondutor() != null) {
			if (veiculo.getCondutor().getDadosEspecificosEstrangeiro() != null) {
				if (veiculo.getCondutor().getDadosEspecificosEstrangeiro().getNumeroDocumento() != null) {
					if (veiculo.getCondutor().getDadosEspecificosEstrangeiro().getNumeroDocumento().equals(numeroDocumento)) {
						return true;
					}
				}
			}
		}

		// Unlike the other duplicate checks, this list is not tested for null first.
		if (!atsvVeiculoOcorrencias.isEmpty()) {
			for (ATSVVeiculoOcorrencia v : atsvVeiculoOcorrencias) {
				if (v.getCondutor() != null) {
					if (v.getCondutor().getDadosEspecificosEstrangeiro() != null) {
						if (v.getCondutor().getDadosEspecificosEstrangeiro().getNumeroDocumento() != null) {
							if (v.getCondutor().getDadosEspecificosEstrangeiro().getNumeroDocumento().equals(numeroDocumento)) {
								return true;
							}
						}
					}
				}
			}
		}

		return false;
	}

	/**
	 * A document counts as a duplicate when some element of documentos has the same type ID and
	 * the same number. Both lists and esteDoc must be non-null, and a listed document with a
	 * number must also have a type ID. If esteDoc is itself in the list with a number, it matches
	 * itself.
	 */
	public static boolean isDocumentoPessoalDuplicado(PDODocumento esteDoc, List<PDODocumento> documentos) {

		if (!documentos.isEmpty()) {
			for (PDODocumento doc : documentos) {
				// The number null checks come first, so documents without a number are never
				// compared by type.
				if (doc.getNumeroDocumento() != null && esteDoc.getNumeroDocumento() != null &&
						doc.getTipoDocumentoId().equals(esteDoc.getTipoDocumentoId())
						&& doc.getNumeroDocumento().equals(esteDoc.getNumeroDocumento())) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Joins a date in dd/MM/yyyy form and a time in HH:mm form with no separator, then rewrites
	 * the result as yyyy-MM-dd'T'HH:mm:ss'Z'. A time of 14:30 becomes T14:30:00Z. The quoted T and
	 * Z are literal characters in the pattern.
	 */
	public static String convertDateToDVDataTime(String data, String hora) {
		return br.gov.branotor.comum.util.Util.formatStringDateToString(data
				.concat(hora), "dd/MM/yyyyHH:mm", "yyyy-MM-dd'T'HH:mm:ss'Z'");
	}

	/**
	 * Midnight is used as the time, so the output always ends in T00:00:00Z.
	 */
	public static String convertDateToDVDataTime(String data) {
		return convertDateToDVDataTime(data, "00:00");
	}

	/**
	 * Extracts only the dd/MM/yyyy part from a date string written in the given input pattern.
	 */
	public static String getDateDVDataTime(String data, String formatter) {
		return br.gov.branotor.comum.util.Util.formatStringDateToString(data, formatter, "dd/MM/yyyy");
	}

	/**
	 * The reverse of convertDateToDVDataTime for the date part: it reads the timestamp format and
	 * returns dd/MM/yyyy.
	 */
	public static String getDateDVDataTime(String data) {
		return br.gov.branotor.comum.util.Util.formatStringDateToString(data, "yyyy-MM-dd'T'HH:mm:ss'Z'", "dd/MM/yyyy");
	}

	/**
	 * Same conversion as above but keeps only hours and minutes, so seconds in the input are
	 * dropped.
	 */
	public static String getHourDVDataTime(String data, String formatter) {
		return br.gov.branotor.comum.util.Util.formatStringDateToString(data, formatter, "HH:mm");
	}

	public static String getHourDVDataTime(String data) {
		return br.gov.branotor.comum.util.Util.formatStringDateToString(data, "yyyy-MM-dd'T'HH:mm:ss'Z'", "HH:mm");
	}

	/**
	 * Collects the people to notify by e-mail for a traffic occurrence: always the declarant, then
	 * each vehicle driver who opted in to e-mail notification. getVeiculosEnvolvidos must not
	 * return null.
	 */
	public static List<Pessoa> recuperaEmails(ATSVOcorrencia ocorrencia) {
		List<Pessoa> listEmails = new ArrayList<>();
		// Added without a null check, so a missing declarant appears in the list as a null
		// element.
		listEmails.add(ocorrencia.getDeclarante());
		if (ocorrencia.getVeiculosEnvolvidos().size() > 0) {
			for (ATSVVeiculoOcorrencia v : ocorrencia.getVeiculosEnvolvidos()) {
				// getRecebimentoNotificacaoEmail is read only for non-null drivers, and a driver
				// who did not opt in is left out.
				if (v.getCondutor() != null && v.getCondutor().getRecebimentoNotificacaoEmail()) {
					listEmails.add(v.getCondutor());
				}
			}
		}
		return listEmails;
	}

	/**
	 * Builds a device identifier by joining the phone brand, model, Android release and the
	 * ANDROID_ID setting with double underscores.
	 */
	public static String getIdDispositivoDV(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// The ID depends on the OS release, so the same device gives a different string after a
		// system update.
		return Build.BRAND + "__" + Build.MODEL + "__" + Build.VERSION.RELEASE + "__" + androidId;
	}

	/**
	 * Returns true when the new address holds any field that differs from the address stored for
	 * the minor or incapable person. The hotel address is used when isHospedagem is set and the
	 * person is a tourist; the home address is used when it is not set and the person is not a
	 * tourist. Only fields filled in the new address are checked, so blank new fields never count
	 * as a change. Any other combination, including a null tourist flag, returns true.
	 * menorIncapaz must not be null.
	 */
	@SuppressWarnings("BooleanMethodIsAlwaysInverted") public static boolean isNecessarioAtualizarEnderecoDadosOcorrencia(boolean isHospedagem, PDOMenorIncapaz menorIncapaz,
																																																								  Endereco enderecoHospedagem,
																																																								  Endereco enderecoResidencia) {
		boolean isEnderecoAlterado = false;

		// The flag is checked for null before unboxing, because isTurista returns a Boolean.
		if (isHospedagem && menorIncapaz.isTurista() != null && menorIncapaz.isTurista()) {
			// Without a stored address or a new one there is nothing to compare, so the answer is
			// no update.
			if (menorIncapaz.getEnderecoHospedagem() == null) {
				return false;
			} else if (enderecoHospedagem == null) {
				return false;
			}

			// Each block sets the flag but does not return, so all fields are evaluated. If the
			// new UF ID is 5 and the stored one is null or 7, the address counts as changed.
			if (enderecoHospedagem.getUfId() != null) {
				if (menorIncapaz.getEnderecoHospedagem().getUfId() == null) {
					isEnderecoAlterado = true;
				} else if (!menorIncapaz.getEnderecoHospedagem().getUfId().equals(enderecoHospedagem.getUfId())) {
					isEnderecoAlterado = true;
				}
			}

			if (enderecoHospedagem.getMunicipioId() != null) {
				if (menorIncapaz.getEnderecoHospedagem().getMunicipioId() == null) {
					isEnderecoAlterado = true;
				} else if (!menorIncapaz.getEnderecoHospedagem().getMunicipioId().equals(enderecoHospedagem.getMunicipioId())) {
					isEnderecoAlterado = true;
				}
			}

			if (enderecoHospedagem.getTipoLogradouroId() != null) {
				if (menorIncapaz.getEnderecoHospedagem().getTipoLogradouroId() == null) {
					isEnderecoAlterado = true;
				} else if (!menorIncapaz.getEnderecoHospedagem().getTipoLogradouroId().equals(enderecoHospedagem.getTipoLogradouroId())) {
					isEnderecoAlterado = true;
				}
			}

			if (!Strings.isNullOrEmpty(enderecoHospedagem.getLogradouro())) {
				if (menorIncapaz.getEnderecoHospedagem().getLogradouro() == null) {
					isEnderecoAlterado = true;
				} else if (!menorIncapaz.getEnderecoHospedagem().getLogradouro().equals(enderecoHospedagem.getLogradouro())) {
					isEnderecoAlterado = true;
				}
			}

			if (enderecoHospedagem.getNumero() != null) {
				if (menorIncapaz.getEnderecoHospedagem().getNumero() == null) {
					isEnderecoAlterado = true;
				} else if (!menorIncapaz.getEnderecoHospedagem().getNumero().equals(enderecoHospedagem.getNumero())) {
					isEnderecoAlterado = true;
				}
			}

			if (!Strings.isNullOrEmpty(enderecoHospedagem.getComplemento())) {
				if (menorIncapaz.getEnderecoHospedagem().getComplemento() == null) {
					isEnderecoAlterado = true;
				} else if (!menorIncapaz.getEnderecoHospedagem().getComplemento().equals(enderecoHospedagem.getComplemento())) {
					isEnderecoAlterado = true;
				}
			}

			if (!Strings.isNullOrEmpty(enderecoHospedagem.getBairro())) {
				if (menorIncapaz.getEnderecoHospedagem().getBairro() == null) {
					isEnderecoAlterado = true;
				} else if (!menorIncapaz.getEnderecoHospedagem().getBairro().equals(enderecoHospedagem.getBairro())) {
					isEnderecoAlterado = true;
				}
			}

			//noinspection RedundantIfStatement
			if (!Strings.isNullOrEmpty(enderecoHospedagem.getCep())) {
				if (menorIncapaz.getEnderecoHospedagem().getCep() == null) {
					isEnderecoAlterado = true;
				} else if (!menorIncapaz.getEnderecoHospedagem().getCep().equals(enderecoHospedagem.getCep())) {
					isEnderecoAlterado = true;
				}
			}

		} else if (!isHospedagem && menorIncapaz.isTurista() != null && !menorIncapaz.isTurista()) {
			// The same field-by-field comparison, done on the home address instead of the hotel
			// address.
			if (menorIncapaz.getEndereco() == null) {
				return false;
			} else if (enderecoResidencia == null) {
				return false;
			}

			if (enderecoResidencia.getUfId() != null) {
				if (menorIncapaz.getEndereco().getUfId() == null) {
					isEnderecoAlterado = true;
				} else if (!menorIncapaz.getEndereco().getUfId().equals(enderecoResidencia.getUfId())) {
					isEnderecoAlterado = true;
				}
			}

			if (enderecoResidencia.getMunicipioId() != null) {
				if (menorIncapaz.getEndereco().getMunicipioId() == null) {
					isEnderecoAlterado = true;
				} else if (!menorIncapaz.getEndereco().getMunicipioId().equals(enderecoResidencia.getMunicipioId())) {
					isEnderecoAlterado = true;
				}
			}

			if (enderecoResidencia.getTipoLogradouroId() != null) {
				if (menorIncapaz.getEndereco().getTipoLogradouroId() == null) {
					isEnderecoAlterado = true;
				} else if (!menorIncapaz.getEndereco().getTipoLogradouroId().equals(enderecoResidencia.getTipoLogradouroId())) {
					isEnderecoAlterado = true;
				}
			}

			if (!Strings.isNullOrEmpty(enderecoResidencia.getLogradouro())) {
				if (menorIncapaz.getEndereco().getLogradouro() == null) {
					isEnderecoAlterado = true;
				} else if (!menorIncapaz.getEndereco().getLogradouro().equals(enderecoResidencia.getLogradouro())) {
					isEnderecoAlterado = true;
				}
			}

			if (enderecoResidencia.getNumero() != null) {
				if (menorIncapaz.getEndereco().getNumero() == null) {
					isEnderecoAlterado = true;
				} else if (!menorIncapaz.getEndereco().getNumero().equals(enderecoResidencia.getNumero())) {
					isEnderecoAlterado = true;
				}
			}

			if (!Strings.isNullOrEmpty(enderecoResidencia.getComplemento())) {
				if (menorIncapaz.getEndereco().getComplemento() == null) {
					isEnderecoAlterado = true;
				} else if (!menorIncapaz.getEndereco().getComplemento().equals(enderecoResidencia.getComplemento())) {
					isEnderecoAlterado = true;
				}
			}

			if (!Strings.isNullOrEmpty(enderecoResidencia.getBairro())) {
				if (menorIncapaz.getEndereco().getBairro() == null) {
					isEnderecoAlterado = true;
				} else if (!menorIncapaz.getEndereco().getBairro().equals(enderecoResidencia.getBairro())) {
					isEnderecoAlterado = true;
				}
			}

			//noinspection RedundantIfStatement
			if (!Strings.isNullOrEmpty(enderecoResidencia.getCep())) {
				if (menorIncapaz.getEndereco().getCep() == null) {
					isEnderecoAlterado = true;
				} else if (!menorIncapaz.getEndereco().getCep().equals(enderecoResidencia.getCep())) {
					isEnderecoAlterado = true;
				}
			}
		} else {
			// Reached when the address type does not fit the person's tourist flag, or the flag is
			// null; the caller is told to update.
			return true;
		}

		return isEnderecoAlterado;
	}

	/**
	 * Overwrites every field of the occurrence's incident address with the hotel address when
	 * isHospedagem is set, otherwise with the home address. The chosen source address and
	 * ocorrencia.getEnderecoFato() must be non-null.
	 */
	public static void atualizarEnderecoDadosOcorrencia(boolean isHospedagem, PDODadosOcorrencia ocorrencia,
																																																	Endereco enderecoHospedagem,
																																																	Endereco enderecoResidencia) {
		if (isHospedagem) {
			if (enderecoHospedagem.getUfId() != null) {
				ocorrencia.getEnderecoFato().setUfId(enderecoHospedagem.getUfId());
			} else {
				// Null is written when the source field is blank, so a value left from an earlier
				// address is cleared instead of kept. Empty strings in the source are also stored
				// as null.
				ocorrencia.getEnderecoFato().setUfId(null);
			}

			if (enderecoHospedagem.getMunicipioId() != null) {
				// The municipality description is copied or cleared together with its ID, so the
				// two always change as a pair.
				ocorrencia.getEnderecoFato().setMunicipioId(enderecoHospedagem.getMunicipioId());
				ocorrencia.getEnderecoFato().setMunicipioDescricao(enderecoHospedagem.getMunicipioDescricao());
			} else {
				ocorrencia.getEnderecoFato().setMunicipioId(null);
				ocorrencia.getEnderecoFato().setMunicipioDescricao(null);
			}

			if (enderecoHospedagem.getTipoLogradouroId() != null) {
				ocorrencia.getEnderecoFato().setTipoLogradouroId(enderecoHospedagem.getTipoLogradouroId());
			} else {
				ocorrencia.getEnderecoFato().setTipoLogradouroId(null);
			}

			if (!Strings.isNullOrEmpty(enderecoHospedagem.getLogradouro())) {
				ocorrencia.getEnderecoFato().setLogradouro(enderecoHospedagem.getLogradouro());
			} else {
				ocorrencia.getEnderecoFato().setLogradouro(null);
			}

			if (enderecoHospedagem.getNumero() != null) {
				ocorrencia.getEnderecoFato().setNumero(enderecoHospedagem.getNumero());
			} else {
				ocorrencia.getEnderecoFato().setNumero(null);
			}

			if (!Strings.isNullOrEmpty(enderecoHospedagem.getComplemento())) {
				ocorrencia.getEnderecoFato().setComplemento(enderecoHospedagem.getComplemento());
			} else {
				ocorrencia.getEnderecoFato().setComplemento(null);
			}

			if (!Strings.isNullOrEmpty(enderecoHospedagem.getBairro())) {
				ocorrencia.getEnderecoFato().setBairro(enderecoHospedagem.getBairro());
			} else {
				ocorrencia.getEnderecoFato().setBairro(null);
			}

			if (!Strings.isNullOrEmpty(enderecoHospedagem.getCep())) {
				ocorrencia.getEnderecoFato().setCep(enderecoHospedagem.getCep());
			} else {
				ocorrencia.getEnderecoFato().setCep(null);
			}

		} else {
			if (enderecoResidencia.getUfId() != null) {
				ocorrencia.getEnderecoFato().setUfId(enderecoResidencia.getUfId());
			} else {
				ocorrencia.getEnderecoFato().setUfId(null);
			}

			if (enderecoResidencia.getMunicipioId() != null) {
				ocorrencia.getEnderecoFato().setMunicipioId(enderecoResidencia.getMunicipioId());
				ocorrencia.getEnderecoFato().setMunicipioDescricao(enderecoResidencia.getMunicipioDescricao());
			} else {
				ocorrencia.getEnderecoFato().setMunicipioId(null);
				ocorrencia.getEnderecoFato().setMunicipioDescricao(null);
			}

			if (enderecoResidencia.getTipoLogradouroId() != null) {
				ocorrencia.getEnderecoFato().setTipoLogradouroId(enderecoResidencia.getTipoLogradouroId());
			} else {
				ocorrencia.getEnderecoFato().setTipoLogradouroId(null);
			}

			if (!Strings.isNullOrEmpty(enderecoResidencia.getLogradouro())) {
				ocorrencia.getEnderecoFato().setLogradouro(enderecoResidencia.getLogradouro());
			} else {
				ocorrencia.getEnderecoFato().setLogradouro(null);
			}

			if (enderecoResidencia.getNumero() != null) {
				ocorrencia.getEnderecoFato().setNumero(enderecoResidencia.getNumero());
			} else {
				ocorrencia.getEnderecoFato().setNumero(null);
			}

			if (!Strings.isNullOrEmpty(enderecoResidencia.getComplemento())) {
				ocorrencia.getEnderecoFato().setComplemento(enderecoResidencia.getComplemento());
			} else {
				ocorrencia.getEnderecoFato().setComplemento(null);
			}

			if (!Strings.isNullOrEmpty(enderecoResidencia.getBairro())) {
				ocorrencia.getEnderecoFato().setBairro(enderecoResidencia.getBairro());
			} else {
				ocorrencia.getEnderecoFato().setBairro(null);
			}

			if (!Strings.isNullOrEmpty(enderecoResidencia.getCep())) {
				ocorrencia.getEnderecoFato().setCep(enderecoResidencia.getCep());
			} else {
				ocorrencia.getEnderecoFato().setCep(null);
			}
		}
	}

	/**
	 * Compares two addresses field by field and returns true only if every field agrees. For each
	 * field, two set values must be equal, exactly one null value means a difference, and two
	 * nulls count as equal. All fields are checked, with no early return after the first
	 * difference.
	 */
	public static boolean isEnderecoIgual(Endereco endereco1, Endereco endereco2) {
		boolean isEnderecoIgual = true;

		// A null on either side, including both being null, counts as not equal.
		if (endereco1 == null || endereco2 == null) {
			return false;
		}

		// The ^ in the else branch is true only when exactly one side is null, so a UF ID present
		// in one address and missing in the other makes them differ.
		if (endereco1.getUfId() != null && endereco2.getUfId() != null) {
			if (!endereco1.getUfId().equals(endereco2.getUfId())) {
				isEnderecoIgual = false;
			}
		} else if (endereco1.getUfId() != null ^ endereco2.getUfId() != null) {
			isEnderecoIgual = false;
		}

		if (endereco1.getMunicipioId() != null && endereco2.getMunicipioId() != null) {
			if (!endereco1.getMunicipioId().equals(endereco2.getMunicipioId())) {
				isEnderecoIgual = false;
			}
		} else if (endereco1.getMunicipioId() != null ^ endereco2.getMunicipioId() != null) {
			isEnderecoIgual = false;
		}

		if (endereco1.getTipoLogradouroId() != null && endereco2.getTipoLogradouroId() != null) {
			if (!endereco1.getTipoLogradouroId().equals(endereco2.getTipoLogradouroId())) {
				isEnderecoIgual = false;
			}
		} else if (endereco1.getTipoLogradouroId() != null ^ endereco2.getTipoLogradouroId() != null) {
			isEnderecoIgual = false;
		}

		if (!Strings.isNullOrEmpty(endereco1.getLogradouro()) && !Strings.isNullOrEmpty(endereco2.getLogradouro())) {
			if (!endereco1.getLogradouro().equals(endereco2.getLogradouro())) {
				isEnderecoIgual = false;
			}
		} else if (endereco1.getLogradouro() != null ^ endereco2.getLogradouro() != null) {
			isEnderecoIgual = false;
		}

		if (endereco1.getNumero() != null && endereco2.getNumero() != null) {
			if (!endereco1.getNumero().equals(endereco2.getNumero())) {
				isEnderecoIgual = false;
			}
		} else if (endereco1.getNumero() != null ^ endereco2.getNumero() != null) {
			isEnderecoIgual = false;
		}

		if (!Strings.isNullOrEmpty(endereco1.getComplemento()) && !Strings.isNullOrEmpty(endereco2.getComplemento())) {
			if (!endereco1.getComplemento().equals(endereco2.getComplemento())) {
				isEnderecoIgual = false;
			}
		} else if (endereco1.getComplemento() != null ^ endereco2.getComplemento() != null) {
			isEnderecoIgual = false;
		}

		if (!Strings.isNullOrEmpty(endereco1.getBairro()) && !Strings.isNullOrEmpty(endereco2.getBairro())) {
			if (!endereco1.getBairro().equals(endereco2.getBairro())) {
				isEnderecoIgual = false;
			}
		} else if (endereco1.getBairro() != null ^ endereco2.getBairro() != null) {
			isEnderecoIgual = false;
		}

		if (!Strings.isNullOrEmpty(endereco1.getCep()) && !Strings.isNullOrEmpty(endereco2.getCep())) {
			if (!endereco1.getCep().equals(endereco2.getCep())) {
				isEnderecoIgual = false;
			}
		} else //noinspection RedundantIfStatement
			if (endereco1.getCep() != null ^ endereco2.getCep() != null) {
			isEnderecoIgual = false;
		}

		return isEnderecoIgual;
	}

	/**
	 * Left-pads a numeric string with zeros to 11 digits. For example, "123" becomes
	 * "00000000123", and "0123" first loses its leading zero in Long.valueOf and then gets it
	 * back. Null or empty input is returned unchanged. Input longer than 11 digits is not cut, and
	 * any input that is not a number throws NumberFormatException.
	 */
	public static String preencherZeroEsquerda(String str) {
		if (!Strings.isNullOrEmpty(str)) {
			Long lon = Long.valueOf(str);
			// Locale.US makes the digits ASCII whatever the device's locale.
			String leftStr = String.format(Locale.US, "%011d", lon);
			return leftStr;
		}
		return str;
	}

	/**
	 * Maps a procedure type code to the maximum number of images. Codes 3, 51, 5, 53, 6 and 54
	 * give 3, codes 4 and 52 give 2, and every other code gives 5.
	 */
	public static int getLimiteImagens(int codigoTipoProcedimento) {
		switch (codigoTipoProcedimento) {
			case 3:
			case 51:
				return 3;
			case 4:
			case 52:
				return 2;
			case 5:
			case 53:
				return 3;
			case 6:
			case 54:
				return 3;
			default:
				return 5;
		}
	}

}
