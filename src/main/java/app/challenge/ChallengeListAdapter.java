/*
 * Feeds a RecyclerView with two sections: pending challenges from challenges and past ones from
 * historyChallenges, each introduced by a header drawn in the same row as its first challenge.
 * getItemCount, getItemViewType and onBindViewHolder must agree on positions, because each section
 * takes max(size, 1) rows, so an empty section still gets a header row with its game part hidden.
 * Every row is inflated from one layout and wrapped in ChallengeViewHolder; binding toggles the
 * header and game containers and wires the action button. Button and row taps check connectivity
 * and the FeatureGate, then either fill the static ChallengeDraft and navigate, or ask the
 * listener, cast to ChallengesFragment, to load a challenge.
 */
package app.challenge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.n_2;
import app.ui.FeatureGate;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.capcalm.R;

import app.dialogs.NetworkConnectionDialog;
import app.ui.ChallengesFragment;

import network.NetworkUtils;

import app.model.AppSettings;
import app.model.Category;
import app.model.Challenge;
import app.model.Level2;
import app.model.UserSession;

import app.util.AlertUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UnknownFormatConversionException;

import app.challenge.ChallengeDraft;


import app.welretia.DrawableFactory;
import app.welretia.FontManager;
import app.welretia.ImageLoadLogger;
import app.welretia.ImageLoader;
import app.welretia.ImageViewTarget;
import app.welretia.Navigator;
import app.welretia.TranslatedStrings;

import app.util.Formats;
import app.logging.Logger2;

import app.view.UserAvatarView;

/**
 * Adapter para la lista de partidas
 * 
 */
public final class ChallengeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Pending challenges; rows 0 to size-1 bind these, and row 0 also carries the pending header.
	 */
	public final ArrayList<Challenge> challenges;
	
	public final ArrayList<Challenge> pendingChallenges;

	/**
	 * Past challenges; they are bound from position max(challenges.size(), 1) onward, and the
	 * first of them shares its row with the history header.
	 */
	public final ArrayList<Challenge> historyChallenges;

	public final ArrayList<Challenge> finishedChallenges;

	/**
	 * Used for resources, dialogs and navigation; the click handlers check that it is a
	 * non-finishing Activity before showing a confirmation.
	 */
	public final Context context;

	/**
	 * Created without a Looper argument, so it posts to the looper of the thread that constructs
	 * the adapter; it defers the disabled-feature alert.
	 */
	public final Handler handler = new Handler();
	
	/**
	 * The result and row click handlers cast it to ChallengesFragment, so when not null it must be
	 * that type; with a null listener those taps do nothing while online.
	 */
	public final ChallengeActionListener listener;
	
	/**
	 * canChallenge() decides the button colour at bind time and, checked again, what a tap does;
	 * getDisabledMessage() supplies the alert text when challenging is off.
	 */
	public final FeatureGate challengeRepository;
	
	/**
	 * Singleton supplying the primary and text colours for points, buttons and header badges.
	 */
	public final AppSettings theme;

	/**
	 * Declares no methods; the adapter uses the value only after casting it.
	 */
	public interface ChallengeActionListener {
	}

	/**
	 * Constructor
	 *
	 * @param context contexto
	 * @param listener escuchador de eventos
	 */
	public ChallengeListAdapter(FragmentActivity context, ChallengeActionListener listener) {

		this.listener = listener;
		this.context = context;

		theme = AppSettings.getInstance();
		
		UserSession loggedUser = UserSession.getInstance();

		this.challenges = new ArrayList<>();
		this.pendingChallenges = new ArrayList<>();
		this.historyChallenges = new ArrayList<>();
		this.finishedChallenges = new ArrayList<>();

		challengeRepository = new FeatureGate(loggedUser, n_2.getCurrentUser());
	}

	/* ********************************** */
	/* ADAPTER INHERITEDED METHODS        */
	/* ********************************** */
	
	@Override
	public int getItemCount() {
		// Each section counts at least one row so its header always appears; for example, 3
		// pending and 0 history give 3 + 1 = 4 rows, and two empty lists give 2.
		return (challenges.size() > 0 ? challenges.size() : 1) + (historyChallenges.size() > 0 ? historyChallenges.size() : 1);
	}

	/**
	 * Maps a position to one of four types: 0 pending header, 1 history header, 2 pending item, 3
	 * history item. With 3 pending and 2 history, sizeOffset is 3, so position 0 maps to 0,
	 * positions 1 and 2 to 2, position 3 to 1 and position 4 to 3. The header types still carry a
	 * challenge, and onBindViewHolder shows both parts in those rows.
	 */
	@Override
	public int getItemViewType(int position) {

		final int itemViewType;
		
		// The same max(size, 1) offset appears in getItemCount and onBindViewHolder; changing one
		// without the others misaligns headers and items.
		final int sizeOffset = (challenges.size() > 0) ? challenges.size() : 1;

		if (position == 0) {
			// Cabecera de la lista de partidas pendientes
			itemViewType = 0;
		}
		else if (position == sizeOffset) {
			// Cabecera de la lista de partidas finalizadas
			itemViewType = 1;
		}
		else if (position < sizeOffset) {
			// Pertenece a la lista de pendientes
			itemViewType = 2;
		}
		else {
			// Pertenece a la lista de finalizadas
			itemViewType = 3;
		}

		return itemViewType;
	}
	
	/**
	 * Resolves the challenge for the position, or null for an empty section, fills or hides the
	 * game part, then shows or hides the header part by view type. Holders are recycled, which is
	 * why visibility, listeners and backgrounds are set on both sides of the branches below
	 * instead of only where they differ from the layout.
	 */
	@SuppressLint("StringFormatInvalid")
	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

		final ChallengeViewHolder challengeViewHolder = (ChallengeViewHolder) holder;
		final Context context = this.context;


		// Example: 0 pending and 2 history give sizeOffset 1 and finishedSize 2; position 0 binds
		// null (header only), and positions 1 and 2 bind historyChallenges 0 and 1.
		final int sizeOffset = (challenges.size() > 0) ? challenges.size() : 1;
		final int finishedSize = (historyChallenges.size() > 0) ? historyChallenges.size() : 1;
		final Challenge challenge;
		String text;

		if (position == 0) {
			// Cabecera de la lista de partidas pendientes
			challenge = challenges.size() > 0 ? challenges.get(0) : null;
		}
		else if (position < sizeOffset) {
			// Pertenece a la lista de pendientes
			challenge = challenges.get(position);
		}
		else if (position - sizeOffset < finishedSize && historyChallenges.size() > 0) {
			// Pertenece a la lista de finalizadas
			challenge = historyChallenges.get(position - sizeOffset);
		}
		else {
			// Lista de partidas finalizadas vacía
			challenge = null;
		}
		
		// Null means the row heads an empty section, so only the header part stays visible.
		if (challenge != null) {
		
			challengeViewHolder.gameContainer.setVisibility(View.VISIBLE);
			challengeViewHolder.gameContainer.setBackgroundColor(Color.WHITE);
			
			final String avatar = challenge.getOpponent().getAvatar();
			final Level2 userLevel = challenge.getOpponent().getLevel();
			challengeViewHolder.userAvatar.bind(context, avatar, userLevel, true);
			
			// Formatted with the configuration locale; the start date read from the values map
			// must be a Date, or the cast throws.
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy - HH:mm", context
					.getResources().getConfiguration().locale);
			final String datetimeValueText = sdf.format((Date) challenge.values.get(challenge.fields.startDate));
			challengeViewHolder.datetimeText.setText(datetimeValueText);
			
			final String usernameText = challenge.getOpponent().getUsername();
			challengeViewHolder.usernameText.setText(usernameText);
		
			ImageLoadLogger.getInstance();
			// Only the first category is shown; the challenge must have at least one, or get(0)
			// throws.
			final Category category = challenge.getCategories().get(0);
			String query_name = (String) category.values.get(category.columns.image);
			Logger2.log("LOAD_IMAGE: " + query_name);
			ImageView imageHolder = challengeViewHolder.categoryImage;
			// The view is hidden before the asynchronous load so a recycled row does not keep
			// showing the previous category image; ImageViewTarget receives the loaded result.
			imageHolder.setVisibility(View.GONE);
			ImageViewTarget target = new ImageViewTarget(imageHolder);
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(query_name, target);
			
			final int textColor = challenge.getCategories().get(0).getTextColor();
			challengeViewHolder.categoryText.setTextColor(textColor);
			challengeViewHolder.categoryText.setText(challenge.getCategories().get(0).getName());
			
			List<ImageView> betIconsImage = new ArrayList<>();
			betIconsImage.add(challengeViewHolder.icon1);
			betIconsImage.add(challengeViewHolder.icon2);
			betIconsImage.add(challengeViewHolder.icon3);
			
			// Icon i is opaque when i + 1 ≤ betStars and half transparent otherwise; betStars 2
			// lights icons 0 and 1 and dims icon 2, while betStars 0 dims all three.
			for (int i = 0; i < betIconsImage.size(); i++) {
				ImageLoader.loadImage(betIconsImage.get(i), "BET_ICON");
				if (i + 1 > (int)challenge.values.get(challenge.fields.betStars)) {
					betIconsImage.get(i).setAlpha(0.5F);
				} else {
					betIconsImage.get(i).setAlpha(1F);
				}
			}
			
			// Bet-points text for any row with a challenge; history rows rewrite it below, using
			// the result once it has been checked.
			text = String.format(context.getResources().getConfiguration().locale,
					TranslatedStrings.getTranslatedString(R.string.TR_X_PUNTOS),
					Formats.formatNumber(context, challenge.getBetPoints()));
			challengeViewHolder.pointsText.setText(text);
			challengeViewHolder.pointsText.setTextColor(theme.getPrimaryColor());

			// Types 0 and 2 form the pending section (the header row included, since it carries
			// the first pending challenge); types 1 and 3 form the history section.
			Button actionButton = challengeViewHolder.actionButton;
			// BOTÓN DE ACCIÓN
			if (challengeViewHolder.getItemViewType() == 0 || challengeViewHolder.getItemViewType() == 2) {

				// The creator id is compared with n_2.getUserId(). Only when they differ does the row
				// offer to accept the challenge; otherwise it shows the waiting state.
				if ((long)challenge.values.get(challenge.fields.creatorId) != n_2.getUserId()) {

					// Desafío hecho por otro usuario, hay que aceptarlo
					actionButton.setText(TranslatedStrings.getTranslatedString(R.string.TR_ACEPTAR));
					// When challengeRepository.canChallenge() is false, the button is drawn in the disabled
					// colour. A tap then shows the text from challengeRepository.getDisabledMessage() instead of
					// the confirmation.
					if (challengeRepository.canChallenge()) {
						actionButton.setBackground(DrawableFactory.createRoundedBackground(theme.getPrimaryColor(), 10, 300));
					} else {
						actionButton.setBackground(DrawableFactory.createRoundedBackground(context.getResources().getColor(R.color.colorDisabled), 10, 300));
					}

					// canChallenge is read again at tap time, so the outcome follows the gate's
					// state at the tap, not the colour drawn at bind time.
					actionButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Offline taps show the connection dialog instead of any confirmation.
							if (context != null && NetworkUtils.isConnected(context)) {
								if (challengeRepository.canChallenge()) {
									// A finishing Activity, or a Context that is not an Activity,
									// skips the confirmation without feedback, because a dialog
									// needs a live Activity window.
									if (context != null && context instanceof Activity  && !((Activity)context).isFinishing()) {

										String message;
										// If the translated template holds a conversion
										// String.format does not recognise, the literal %s
										// placeholder is replaced with the username instead.
										try {
											message = String.format(
													TranslatedStrings.getTranslatedFormat(R.string.TR_DESEA_ACEPTAR_EL_RETO_CON_EL_USUARIO_PLACEHOLDER),
													challenge.getOpponent().getUsername());
										} catch(UnknownFormatConversionException e) {
											message = TranslatedStrings.getTranslatedFormat(R.string.TR_DESEA_ACEPTAR_EL_RETO_CON_EL_USUARIO_PLACEHOLDER).replace("%s", challenge.getOpponent().getUsername());
										}

										AlertUtils.showConfirmation(ChallengeListAdapter.this.context,
												TranslatedStrings.getTranslatedString(R.string.TR_RETAR),
												message,
												TranslatedStrings.getTranslatedString(R.string.TR_ACEPTAR),
												TranslatedStrings.getTranslatedString(R.string.TR_CANCELAR),
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {
														// Aceptamos el reto
														ChallengeDraft.reset();
														// The draft has just been reset, so only the fields
														// set here carry over: the same opponent, first
														// category, stars and points, with
														// acceptedChallengeId and rematch false marking an
														// acceptance.
														ChallengeDraft.current.opponent = challenge.getOpponent();
														ChallengeDraft.current.category = challenge.getCategories().get(0);
														ChallengeDraft.current.betStars = (int)challenge.values.get(challenge.fields.betStars);
														ChallengeDraft.current.betPoints = challenge.getBetPoints();
														ChallengeDraft.current.acceptedChallengeId = challenge.getId();
														ChallengeDraft.current.rematch = false;
														Navigator.startChallenge(ChallengeListAdapter.this.context);
													}
												}
										);
									}
								}
								else {

									// Posted instead of shown directly; run checks the Activity
									// again because it may have started finishing between the post
									// and the run.
									handler.post(new Runnable() {
										@Override
										public void run() {
											if (context != null && context instanceof Activity  && !((Activity)context).isFinishing()) {

												AlertUtils.showAlert(context, challengeRepository.getDisabledMessage(), TranslatedStrings.getTranslatedString(R.string.TR_ACEPTAR));
											}
										}
									});
								}
							}
							else {
								String message = TranslatedStrings.getTranslatedString(R.string.TR_ESTA_APLICACION_REQUIERE_CONEXION_A_INTERENET_PARA_SU_CORRECTO_FUNCIONAMIENTO);
								String textButton = TranslatedStrings.getTranslatedString(R.string.TR_ACEPTAR);

								// The dialog's cancel button only dismisses it; no retry is
								// offered.
								final NetworkConnectionDialog dialog = new NetworkConnectionDialog(context, message, textButton);

								dialog.setCancelClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										dialog.dismiss();
									}
								});

								dialog.show();
							}
						}
					});
				} else {
					// Esperando a que alguien nos acepte el desafío
					actionButton.setText(TranslatedStrings.getTranslatedString(R.string.TR_ESPERANDO));
					// Cleared because a recycled holder may still hold the accept listener from
					// another row.
					actionButton.setOnClickListener(null);
					actionButton.setBackground(DrawableFactory.createRoundedBackground(context.getResources().getColor(R.color.colorDisabled), 10, 300));
				}
			}
			else {

				// Coger el color del resultado de la partida
				int color = 0;
				// gameResult values 1, 2 and 3 select the win, tie and loss colours; any other
				// value leaves color at 0, which as an ARGB int is fully transparent.
				if ((int)challenge.values.get(challenge.fields.gameResult) == 1) {
					// Ganada
					color = context.getResources().getColor(R.color.colorOk);
				}
				else if ((int)challenge.values.get(challenge.fields.gameResult) == 2) {
					// Empatada
					color = context.getResources().getColor(R.color.colorTie);
				}
				else if ((int)challenge.values.get(challenge.fields.gameResult) == 3) {
					// Perdida
					color = context.getResources().getColor(R.color.colorError);
				}

				// While checkedResume is false, the row shows the bet points and a result button;
				// once true, it shows the signed betPointsResult and a rematch button.
				if ((boolean)challenge.values.get(challenge.fields.checkedResume)) {

					// Negative results already carry a minus sign from the number; non-negative
					// ones get a '+' in front, so 50 and 0 both show with a leading plus.
					if ((int)challenge.values.get(challenge.fields.betPointsResult) < 0) {

						text = String.format(context.getResources().getConfiguration().locale,
								TranslatedStrings.getTranslatedString(R.string.TR_X_PUNTOS),
								Formats.formatNumber(context, (int)challenge.values.get(challenge.fields.betPointsResult)));
					}
					else {

						text = String.format(
								"+%s",
								String.format(TranslatedStrings.getTranslatedString(R.string.TR_X_PUNTOS),
										Formats.formatNumber(context, (int) challenge.values.get(challenge.fields.betPointsResult))));
					}

					challengeViewHolder.pointsText.setText(text);
					challengeViewHolder.pointsText.setTextColor(color);
				}
				else {

					text = String.format(context.getResources().getConfiguration().locale,
							TranslatedStrings.getTranslatedString(R.string.TR_X_PUNTOS),
							Formats.formatNumber(context, challenge.getBetPoints()));
					challengeViewHolder.pointsText.setText(text);
					challengeViewHolder.pointsText.setTextColor(theme.getPrimaryColor());
				}
				
				// Desafío ganado o perdido, ya se puede pedir la revancha o ver el resultado
				if ((boolean)challenge.values.get(challenge.fields.checkedResume)) {

					// The text colour is set explicitly because the result branch below sets a
					// theme colour on the same recycled button.
					actionButton.setText(TranslatedStrings.getTranslatedString(R.string.TR_REVANCHA));
					actionButton.setTextColor(context.getResources().getColor(R.color.colorTextWhite));

					// Follows the same connectivity, gate and Activity checks as accepting, but
					// fills the draft as a rematch of this challenge.
					actionButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {

							if (NetworkUtils.isConnected(context)) {
								if (challengeRepository.canChallenge()) {
									if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {

										String message;
										try {
											message = String.format(
													TranslatedStrings.getTranslatedFormat(R.string.TR_DESEA_PEDIR_REVANCHA_AL_USUARIO_PLACEHOLDER),
													challenge.getOpponent().getUsername());
										} catch(UnknownFormatConversionException e) {
											message = TranslatedStrings.getTranslatedFormat(R.string.TR_DESEA_PEDIR_REVANCHA_AL_USUARIO_PLACEHOLDER).replace("%s", challenge.getOpponent().getUsername());
										}

										AlertUtils.showConfirmation(context,
												TranslatedStrings.getTranslatedString(R.string.TR_RETAR),
												message,
												TranslatedStrings.getTranslatedString(R.string.TR_ACEPTAR),
												TranslatedStrings.getTranslatedString(R.string.TR_CANCELAR),
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {

														ChallengeDraft.reset();
														// rematchChallengeId together with rematch true
														// distinguishes this draft from an acceptance, which
														// sets acceptedChallengeId instead.
														ChallengeDraft.current.rematchChallengeId = challenge.getId();
														ChallengeDraft.current.rematch = true;
														ChallengeDraft.current.betStars = (int)challenge.values.get(challenge.fields.betStars);
														ChallengeDraft.current.betPoints = challenge.getBetPoints();
														ChallengeDraft.current.opponent = challenge.getOpponent();
														ChallengeDraft.current.category = challenge.getCategories().get(0);

														Navigator.startChallenge(context);
													}
												}
										);
									}
								}
								else {
									
									handler.post(new Runnable() {
										@Override
										public void run() {
											if (context != null && context instanceof Activity  && !((Activity)context).isFinishing()) {
												
												AlertUtils.showAlert(context, challengeRepository.getDisabledMessage(), TranslatedStrings.getTranslatedString(R.string.TR_ACEPTAR));
											}
										}
									});
								}
							}
							else {
								String message = TranslatedStrings.getTranslatedString(R.string.TR_ESTA_APLICACION_REQUIERE_CONEXION_A_INTERENET_PARA_SU_CORRECTO_FUNCIONAMIENTO);
								String textButton = TranslatedStrings.getTranslatedString(R.string.TR_ACEPTAR);

								final NetworkConnectionDialog dialog = new NetworkConnectionDialog(context, message, textButton);

								dialog.setCancelClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										dialog.dismiss();
									}
								});

								dialog.show();
							}
						}
					});
					
					// The result colour doubles as the button background, so a gameResult outside
					// 1 to 3 gives a transparent button even when challenging is allowed.
					if (challengeRepository.canChallenge()) {
						actionButton.setBackground(DrawableFactory.createRoundedBackground(color, 10, 300));
					} else {
						actionButton.setBackground(DrawableFactory.createRoundedBackground(context.getResources().getColor(R.color.colorDisabled), 10, 300));
					}

				}
				else {

					// With the result not yet checked, the button opens the result instead of
					// offering a rematch.
					actionButton.setText(TranslatedStrings.getTranslatedString(R.string.TR_RESULTADO));
					actionButton.setBackground(DrawableFactory.createRoundedBackground(theme.getPrimaryColor(), 10, 300));
					actionButton.setTextColor(theme.getTextColor());

					actionButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {

							// Offline taps show the connection dialog; online with a null
							// listener, the tap does nothing.
							if (NetworkUtils.isConnected(context)) {

								if (listener != null) {
									long gameId = challenge.getId();
									((ChallengesFragment) listener).loadChallengeInfo(gameId);
									// The flag is set locally after the info request; nothing here
									// notifies the adapter, so the row switches to the rematch
									// state only when it is next bound.
									challenge.values.put(challenge.fields.checkedResume, true);
								}
							}
							else {
								String message = TranslatedStrings.getTranslatedString(R.string.TR_ESTA_APLICACION_REQUIERE_CONEXION_A_INTERENET_PARA_SU_CORRECTO_FUNCIONAMIENTO);
								String textButton = TranslatedStrings.getTranslatedString(R.string.TR_ACEPTAR);

								final NetworkConnectionDialog dialog = new NetworkConnectionDialog(context, message, textButton);

								dialog.setCancelClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										dialog.dismiss();
									}
								});

								dialog.show();
							}
						}
					});
				}
			}

			// La fila completa solo responde en el histórico o en los desafíos creados por nosotros
			final int itemViewType = challengeViewHolder.getItemViewType();
			// This uses the same creatorId test as the button branch, so in the pending section
			// exactly the rows showing the waiting state get a row tap.
			if ((itemViewType != 0 && itemViewType != 2)
					|| (long)challenge.values.get(challenge.fields.creatorId) == n_2.getUserId()) {
			
				challengeViewHolder.gameContainer.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						if (NetworkUtils.isConnected(context)) {

							if (listener != null) {
								long gameId = challenge.getId();
								((ChallengesFragment) listener).loadChallengeInfo(gameId);
								challenge.values.put(challenge.fields.checkedResume, true);
							}
						}
						else {
							String message = TranslatedStrings.getTranslatedString(R.string.TR_ESTA_APLICACION_REQUIERE_CONEXION_A_INTERENET_PARA_SU_CORRECTO_FUNCIONAMIENTO);
							String textButton = TranslatedStrings.getTranslatedString(R.string.TR_ACEPTAR);

							final NetworkConnectionDialog dialog = new NetworkConnectionDialog(context, message, textButton);

							dialog.setCancelClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									dialog.dismiss();
								}
							});

							dialog.show();
						}
					}
				});
			} else {
				// Cleared so a recycled holder does not keep a row listener from another
				// challenge.
				challengeViewHolder.gameContainer.setOnClickListener(null);
			}
		} 
		else  {
			// Hidden for an empty section; any listeners left from an earlier bind stay attached
			// but receive no taps while the view is gone.
			challengeViewHolder.gameContainer.setVisibility(View.GONE);
		}
		
		// The header part shows only for types 0 and 1; the badge shows the real list size, so an
		// empty section reads 0 although it still takes one row.
		if (challengeViewHolder.getItemViewType() == 0 || challengeViewHolder.getItemViewType() == 1) {
			
			challengeViewHolder.headerContainer.setVisibility(View.VISIBLE);			
			challengeViewHolder.headerContainer.setBackgroundColor(Color.TRANSPARENT);

			DrawableFactory.applyBackgroundColor(challengeViewHolder.headerCountText, theme.getPrimaryColor());

			
			if (challengeViewHolder.getItemViewType() == 0) {
				
				challengeViewHolder.headerTitleText.setText(TranslatedStrings.getTranslatedString(R.string.TR_RETOS_PENDIENTES));
				challengeViewHolder.headerCountText.setText(String.valueOf(challenges.size()));
			}
			else {
				
				challengeViewHolder.headerTitleText.setText(TranslatedStrings.getTranslatedString(R.string.TR_HISTORICO_RETOS));
				challengeViewHolder.headerCountText.setText(String.valueOf(historyChallenges.size()));
			}

		}
		else {
			
			challengeViewHolder.headerContainer.setVisibility(View.GONE);
		}
		
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Every view type inflates the same layout; the type only decides which containers
		// onBindViewHolder shows.
		final View view = androidx.activity.l_2.inflate(parent, R.layout.item_challenge, parent, false);
		return new ChallengeViewHolder(view);
	}

	/* ********************************** */
	/* SUB-CLASSES                        */
	/* ********************************** */

	/**
	 * ViewHolder que se puede reutilizar
	 */
	public static final class ChallengeViewHolder extends RecyclerView.ViewHolder {

		public final ViewGroup headerContainer;
		public final ViewGroup gameContainer;
		public final TextView headerTitleText;
		public final TextView headerCountText;
		public final TextView datetimeText;
		public final UserAvatarView userAvatar;
		public final TextView usernameText;
		public final ImageView categoryImage;
		public final TextView categoryText;
		public final ImageView icon1;
		public final ImageView icon2;
		public final ImageView icon3;
		public final TextView pointsText;
		public final Button actionButton;

		/**
		 * Looks up each child view once and applies the fonts; header text colour comes from the
		 * theme when AppSettings returns an instance, otherwise black.
		 */
		public ChallengeViewHolder(View convertView) {

			super(convertView);

			final AppSettings theme = AppSettings.getInstance();
			headerContainer = (ViewGroup)convertView.findViewById(R.id.container_challenge_header);
			gameContainer = (ViewGroup)convertView.findViewById(R.id.container_challenge_game);
			datetimeText = (TextView)convertView.findViewById(R.id.tv_challenge_datetime);
			datetimeText.setTypeface(FontManager.getInstance().lightItalic);
			headerTitleText = (TextView)convertView.findViewById(R.id.tv_item_challenge_header_title);
			headerTitleText.setTypeface(FontManager.getInstance().regular);
			headerCountText = (TextView)convertView.findViewById(R.id.tv_item_challenge_header_count);
			headerCountText.setTypeface(FontManager.getInstance().regular);
			userAvatar = new UserAvatarView(convertView.findViewById(R.id.container_challenge_user_image));
			usernameText = (TextView)convertView.findViewById(R.id.tv_challenge_username);
			usernameText.setTypeface(FontManager.getInstance().medium);
			categoryImage = (ImageView)convertView.findViewById(R.id.img_challenge_category);
			categoryText = (TextView)convertView.findViewById(R.id.tv_challenge_category);
			categoryText.setTypeface(FontManager.getInstance().regular);
			icon1 = (ImageView)convertView.findViewById(R.id.img_item_challenge_icon_1);
			icon2 = (ImageView)convertView.findViewById(R.id.img_item_challenge_icon_2);
			icon3 = (ImageView)convertView.findViewById(R.id.img_item_challenge_icon_3);
			pointsText = (TextView)convertView.findViewById(R.id.tv_challenge_points);
			pointsText.setTypeface(FontManager.getInstance().italic);
			actionButton = (Button)convertView.findViewById(R.id.btn_challenge_action);
			actionButton.setTypeface(FontManager.getInstance().medium);
			actionButton.setTextColor(Color.WHITE);

			if (theme != null) {
				headerTitleText.setTextColor(theme.getTextColor());
				headerCountText.setTextColor(theme.getTextColor());
			}
			else {
				headerTitleText.setTextColor(Color.BLACK);
				headerCountText.setTextColor(Color.BLACK);
			}
				
		}
		
	}
	
}
