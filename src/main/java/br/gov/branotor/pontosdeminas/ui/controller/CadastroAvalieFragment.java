/*
 * Drives a form for rating a place: the user picks a category, a city and a place, can attach a
 * photo, gives star ratings to the category's questions, writes a comment and posts it as an
 * evaluation. Server calls all go through the inherited requestResults, and their replies arrive
 * in executeReturn. The shared CURRENT_REQUEST_CODE field, set just before each call, tells
 * executeReturn which reply it is handling, so the most recent call decides. The photo passes from
 * the chooser dialog through an activity result and a crop step into the scaled bitmap that salvar
 * encodes. When the host intent carries markerId and markerName extras, the place is fixed and a
 * successful save finishes the activity instead of clearing the form.
 */
package br.gov.branotor.pontosdeminas.ui.controller;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.model.CustomDialogItem;
import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.model.socialminas.Cidade;
import br.gov.branotor.comum.ui.component.CustomDialogAdapter;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.util.FileUtil;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.webservice.ServicoGravarEgov;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.pontosdeminas.R;
import br.gov.branotor.pontosdeminas.model.dto.Avaliacao;
import br.gov.branotor.pontosdeminas.model.dto.Categoria;
import br.gov.branotor.pontosdeminas.model.dto.PerguntaResposta;
import br.gov.branotor.pontosdeminas.model.dto.PerguntaVO;

import com.google.common.reflect.TypeToken;
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.theartofdev.edmodo.cropper.CropImage;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Activities are started through rootActivity.startActivityForResult, so their results reach this
 * fragment's onActivityResult only when the host activity passes them on.
 */
public class CadastroAvalieFragment extends BaseFragment {

    /**
     * These codes serve as activity request codes, permission request codes and the intentCode of
     * the photo dialog items, so REQUEST_CAMERA identifies both the camera launch and its
     * permission request.
     */
    private static final int REQUEST_CAMERA = 0;
    private static final int SELECT_FILE = 1;
    private static final int REMOVE_PHOTO = 2;
    private static final int REQUEST_WRITE_STORAGE = 3;

    private MaterialAutoCompleteTextView mMaterialAutoCompleteTextViewCidade;
    private ImageView mImageViewPicture;
    private RecyclerView mRecyclerView;

    /**
     * Stays "NONE" unless onCreateView finds marker extras, in which case it holds the
     * TimelineActivity class name; it decides whether the place field is toggled and what happens
     * after a save.
     */
    private String activityOrigin = "NONE";

    /**
     * Holds the cropped photo scaled to 120x120; null means no photo is sent.
     */
    private Bitmap thePic = null;
    private PerguntaRespostaAdapter perguntaRespostaAdapter;
    private MaterialSpinner mMaterialSpinnerCategoria;
    private MaterialEditText mMaterialEditTextLocal;
    private MaterialEditText mMaterialEditTextComentario;
    private Uri picUri;
    /**
     * Categories that back the spinner; the selection listener indexes this list by spinner
     * position to get the questions.
     */
    private List<Categoria> mdatasetResult;
    private Activity rootActivity;

    private Long markerId;
    private String markerName;
    private Cidade cidadeSelecionada;
    private Categoria selectedCategory;
    /**
     * Set immediately before each requestResults call and read in executeReturn; if a city query
     * is sent while categories are still loading, the category reply is read as a city reply.
     */
    private int CURRENT_REQUEST_CODE;

    /**
     * REQUEST_CODE_BUSCA_UNIDADE goes to startActivityForResult; the other three only tag server
     * calls for executeReturn.
     */
    private final int REQUEST_CODE_BUSCA_CIDADE = 642;
    private final int REQUEST_CODE_BUSCA_CATEGORIA = 1907;
    private final int REQUEST_CODE_SALVAR = 2344;
    private final int REQUEST_CODE_BUSCA_UNIDADE = 769;

    public CadastroAvalieFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached in onCreate so it is already set when onCreateView and the listeners use it as
        // their context.
        rootActivity = this.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cadastro_avalie, container, false);
        NestedScrollView view = rootView.findViewById(R.id.nestedscrollview_cadastro_avalie);
        view.setNestedScrollingEnabled(false);

        mImageViewPicture = rootView.findViewById(R.id.picture);
        mImageViewPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                criaDialogoFoto();
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(rootActivity, LinearLayoutManager.VERTICAL, false);

        mRecyclerView = rootView.findViewById(R.id.recycle_view_rating_itens);
        mRecyclerView.hasFixedSize();
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mMaterialSpinnerCategoria = rootView.findViewById(R.id.materialSpinnerCategoria);
        mMaterialSpinnerCategoria.setHint("Selecione uma categoria");
        mMaterialSpinnerCategoria.setFloatingLabelText("Categoria selecionada");
        mMaterialSpinnerCategoria.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // A negative position or a list not yet loaded leaves the place field disabled in
                // standalone mode, because the place search needs a category.
                if (mdatasetResult != null && position > -1) {
                    // The spinner is disabled only when the category came fixed from the intent;
                    // in that case the preset place name must survive, so the fields are cleared
                    // only when the user can change the category.
                    if (mMaterialSpinnerCategoria.isEnabled()) {
                        mMaterialAutoCompleteTextViewCidade.setText(null);
                        mMaterialEditTextLocal.setText(null);
                        mMaterialEditTextComentario.setText(null);
                    }
                    // A fresh adapter means that answers given for the previous category are
                    // dropped along with its questions.
                    perguntaRespostaAdapter = new PerguntaRespostaAdapter(mdatasetResult.get(position).getPerguntas());
                    mRecyclerView.setAdapter(perguntaRespostaAdapter);
                    // In timeline mode the place field keeps whatever state onCreateView gave it.
                    if (activityOrigin.equals("NONE")) {
                        mMaterialEditTextLocal.setEnabled(true);
                    }
                } else {
                    if (activityOrigin.equals("NONE")) {
                        mMaterialEditTextLocal.setEnabled(false);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        mMaterialEditTextComentario = rootView.findViewById(R.id.comentario);
        mMaterialAutoCompleteTextViewCidade = rootView.findViewById(R.id.MaterialAutoCompleteTextViewCidade);
        mMaterialAutoCompleteTextViewCidade.setHint("Selecione uma cidade");
        mMaterialAutoCompleteTextViewCidade.setFloatingLabelText("Cidade selecionada");
        mMaterialAutoCompleteTextViewCidade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Compares by reference, so the place text is cleared only when a different city
                // object is chosen, and the chosen object is stored for the place search filter.
                if (cidadeSelecionada != ((ListView) parent).getAdapter().getItem(position)) {
                    mMaterialEditTextLocal.setText(null);
                    cidadeSelecionada = (Cidade) ((ListView) parent).getAdapter().getItem(position);
                }
            }
        });
        mMaterialAutoCompleteTextViewCidade.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit discards the chosen city, so the place search filters by city only
                // after a pick from the suggestion list. Each non-empty change sends a new server
                // query.
                cidadeSelecionada = null;
                if (s.length() >= 1) {
                    queryForCidade(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mMaterialEditTextLocal = rootView.findViewById(R.id.local);
        // Starts disabled and is enabled by the category listener once a category is chosen.
        mMaterialEditTextLocal.setEnabled(false);
        mMaterialEditTextLocal.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The search opens on ACTION_DOWN only, and returning true consumes every touch,
                // so the field never takes keyboard input and acts as a button.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Intent intentBusca = new Intent(rootActivity, LocalFiltroActivity.class);

                    //seta cidade para filtrar na busca
                    if (cidadeSelecionada != null) {
                        // The city id is sent as "codigoIbge" so the search lists only places in
                        // that city.
                        intentBusca.putExtra("codigoIbge", cidadeSelecionada.getId());
                    }
                    //seta camada a ser filtrada
                    if (mMaterialSpinnerCategoria.getSelectedItemPosition() > 0) {
                        intentBusca.putExtra("camada", ((Categoria) mMaterialSpinnerCategoria.getSelectedItem()).getCodigo());
                    }
                    // The search activity answers with string extras markerId and markerName,
                    // which onActivityResult reads.
                    rootActivity.startActivityForResult(intentBusca, REQUEST_CODE_BUSCA_UNIDADE);
                }
                return true;
            }
        });

        //caso a origem de execução seja da timeline
        if (rootActivity.getIntent() != null && rootActivity.getIntent().getExtras() != null) {
            Bundle extras = rootActivity.getIntent().getExtras();
            // Both keys must be present. markerId arrives as a String, and Long.valueOf throws
            // NumberFormatException if it is null or not numeric.
            if (extras.containsKey("markerId") && extras.containsKey("markerName")) {
                markerId = Long.valueOf(extras.getString("markerId"));
                markerName = extras.getString("markerName");
                // May be null, and then buscaPerguntaCategoria loads the full category list from
                // the server instead of fixing one.
                selectedCategory = (Categoria) extras.getSerializable("category");

                activityOrigin = TimelineActivity.class.getName();
                mMaterialEditTextLocal.setText(markerName);

                // The city is hidden because the place is already fixed by the marker.
                mMaterialAutoCompleteTextViewCidade.setVisibility(View.GONE);
            }
        }

        // Must run after the extras are read, since it branches on selectedCategory.
        buscaPerguntaCategoria();
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so earlier photo and place state stays as it
        // was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_BUSCA_UNIDADE) {
                // Overwrites the previous place; the extras are parsed the same way as the
                // incoming marker extras.
                Bundle extras = data.getExtras();
                markerId = Long.valueOf(extras.getString("markerId"));
                markerName = extras.getString("markerName");
                mMaterialEditTextLocal.setText(markerName);
            } else if (requestCode == SELECT_FILE) {
                picUri = data.getData();
                // Cropping waits for storage permission; if it is requested now,
                // onRequestPermissionsResult with REQUEST_WRITE_STORAGE resumes the crop using the
                // stored picUri.
                if (Util.validadaPermissao(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_WRITE_STORAGE)) {
                    Util.cropImageActivity(picUri, this.getActivity());
                }

            } else if (requestCode == REQUEST_CAMERA) {
                // The camera writes to the uri chamaCamera stored, so picUri rather than data is
                // used here.
                if (picUri != null) {
                    Util.cropImageActivity(picUri, this.getActivity());
                } else {
                    Toast.makeText(rootActivity, R.string.erro_carregar_imagem, Toast.LENGTH_LONG).show();
                }
            }
            // This is a separate if, not an else-if, so the crop library's result is handled on
            // its own request code.
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                Uri resultUri = result.getUri();
                try {
                    thePic = MediaStore.Images.Media.getBitmap(this.getActivity().getContentResolver(), resultUri);
                    // Forced to 120x120, so a crop that is not square is stretched; this small
                    // bitmap is what salvar uploads.
                    thePic = Bitmap.createScaledBitmap(thePic, 120, 120, true);
                    mImageViewPicture.setImageBitmap(thePic);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(rootActivity, R.string.erro_carregar_imagem, Toast.LENGTH_LONG).show();
                }
            }

        }
    }

    @Override
    public void onCreateOptionsMenu(
            final Menu menu,
            final MenuInflater inflater
    ) {
        inflater.inflate(R.menu.menu_vazio, menu);
    }

    @Override
    public void actionButtonFooter() {
        // The footer action button triggers validation and saving.
        salvar();
    }

    /**
     * Builds a query by example for cities: the typed text wrapped in % wildcards (typing "Bel"
     * sends "%Bel%"), the state abbreviation from a string resource, up to 10 rows, and only the
     * descricao field.
     */
    private void queryForCidade(CharSequence s) {
        ListarObjetoBaseadoNoExemploCMDVO args = new ListarObjetoBaseadoNoExemploCMDVO();
        args.setPrimeiroRegistro(0);
        args.setQuantidadeRegistros(10);

        Entrada entrada = new Entrada();
        Type type = new TypeToken<Retorno<List<Cidade>>>() {
        }.getType();
        Cidade cidade = new Cidade();
        cidade.setDescricao("%" + s + "%");
        cidade.setSigla(getString(R.string.mg));
        entrada.setClasse("br.gov.branotor.egov.entidades.CidadeVO");
        args.setExemplo(cidade);

        List<String> projecoes = new ArrayList<>();
        projecoes.add("descricao");
        args.setProjecoes(projecoes);
        entrada.setObjeto(args);

        ServicoListarBaseadoExemplo mServicoListar = new ServicoListarBaseadoExemplo();
        CURRENT_REQUEST_CODE = REQUEST_CODE_BUSCA_CIDADE;
        // The reply lands in executeReturn, which fills the autocomplete suggestions.
        requestResults(mServicoListar.getUrl(), "POST", type, entrada, 1, false);
    }

    /**
     * Resets the form after a standalone save. selectedCategory is set to null, so the following
     * buscaPerguntaCategoria fetches the full category list again.
     */
    private void clearFields() {
        removeFoto();
        {
            markerId = null;
            markerName = null;
            selectedCategory = null;
        }
        {
            mMaterialEditTextLocal.setText("");
            mMaterialEditTextComentario.setText("");
            mMaterialAutoCompleteTextViewCidade.setText("");
            mMaterialSpinnerCategoria.setSelection(0);
            mMaterialSpinnerCategoria.setVisibility(View.VISIBLE);
        }
        {
            // An empty adapter removes the old questions while the category list reloads.
            perguntaRespostaAdapter = new PerguntaRespostaAdapter(new ArrayList<PerguntaVO>());
            mRecyclerView.setAdapter(perguntaRespostaAdapter);
            buscaPerguntaCategoria();
        }
    }

    /**
     * All three checks run before any early decision, so every empty field shows its error at
     * once; the evaluation is posted only when none fails.
     */
    private void salvar() {
        boolean possuiErro = false;
        if (mMaterialSpinnerCategoria.getSelectedItemPosition() == 0) {
            mMaterialSpinnerCategoria.setError("Selecione uma categoria");
            possuiErro = true;
        }

        if (mMaterialEditTextLocal.getText().length() == 0) {
            mMaterialEditTextLocal.setError("Nenhuma undidade informada");
            possuiErro = true;
        }
        if (mMaterialEditTextComentario.getText().length() == 0) {
            mMaterialEditTextComentario.setError("Este campo não pode ser vazio");
            possuiErro = true;
        }

        if (!possuiErro) {
            // Analytics suffix: "_3" when the host is TimelineActivity, "_2" otherwise.
            String acao = "_2";
            if (rootActivity instanceof TimelineActivity) {
                acao = "_3";
            }
            gravarEventoAnalytics(acao);
            Avaliacao avaliacao = new Avaliacao();
            avaliacao.setCidadao(getIdUsuarioLogado());
            // Only the day is sent, formatted as yyyy-MM-dd, for example 2024-03-05 style text.
            avaliacao.setDataCriacao(Util.formatDateToString(new Date(), "yyyy-MM-dd"));
            // markerId and markerName come only from the place search result or the incoming
            // intent; clearFields resets them to null.
            avaliacao.setCodigoObjetoGeografico(markerId);
            avaliacao.setNomeObjetoGeografico(markerName);
            avaliacao.setDescricao(mMaterialEditTextComentario.getText().toString());

            if (thePic != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // PNG is lossless, so the 100 quality value has no effect on the encoded bytes.
                thePic.compress(Bitmap.CompressFormat.PNG, 100, stream);
                avaliacao.setFoto(stream.toByteArray());
            }

            // One entry per question, matched by id; questions that were never rated keep no
            // resposta value.
            avaliacao.setPerguntaResposta(perguntaRespostaAdapter.perguntaRespostas);

            Type type = new TypeToken<Retorno<Object>>() {
            }.getType();
            Entrada entrada = new Entrada();
            entrada.setClasse("br.gov.branotor.egov.entidades.avalie.AvaliacaoVO");
            entrada.setObjeto(avaliacao);
            ServicoGravarEgov mServicoGravar = new ServicoGravarEgov();
            CURRENT_REQUEST_CODE = REQUEST_CODE_SALVAR;
            requestResults(mServicoGravar.getUrl(), "POST", type, entrada, 1, false);
        }
    }

    /**
     * Fills the spinner in one of two ways: with the single category from the intent, locked, or
     * with a server query for all categories.
     */
    private void buscaPerguntaCategoria() {
        mdatasetResult = new ArrayList<>();

        //caso seja selecionada uma marcação no mapa e provenha da actvity TimelineActivity
        if (selectedCategory != null) {
            mdatasetResult.add(selectedCategory);
            Util.fillSpinner(rootActivity, mMaterialSpinnerCategoria, mdatasetResult);
            // With one category, position 1 selects it, which is consistent with salvar treating
            // position 0 as no choice. Disabling the spinner also stops its listener from clearing
            // the fields.
            mMaterialSpinnerCategoria.setSelection(1);
            mMaterialSpinnerCategoria.setEnabled(false);
        } else {

            Type type = new TypeToken<Retorno<List<Categoria>>>() {
            }.getType();
            ListarObjetoBaseadoNoExemploCMDVO args = new ListarObjetoBaseadoNoExemploCMDVO();

            List<String> projecoes = new ArrayList<>();
            projecoes.add("descricao");
            projecoes.add("id");
            projecoes.add("codigo");
            // The nested perguntas fields are projected so that each category arrives with its
            // questions, and the spinner listener needs these to build the rating list.
            projecoes.add("perguntas.id");
            projecoes.add("perguntas.descricao");

            args.setProjecoes(projecoes);
            args.setPrimeiroRegistro(0);
            args.setQuantidadeRegistros(0);
            Entrada entrada = new Entrada();

            Categoria exemplo = new Categoria();
            entrada.setClasse("br.gov.branotor.egov.entidades.avalie.CategoriaVO");
            args.setExemplo(exemplo);

            entrada.setObjeto(args);
            ServicoListarBaseadoExemplo mServicoListar = new ServicoListarBaseadoExemplo();
            CURRENT_REQUEST_CODE = REQUEST_CODE_BUSCA_CATEGORIA;
            requestResults(mServicoListar.getUrl(), "POST", type, entrada, 1, false);
        }
    }

    /**
     * Dispatches on CURRENT_REQUEST_CODE, not on the reply content, so the reply is read as
     * whichever call was set last.
     */
    @Override
    protected void executeReturn(Retorno<Object> result) {
        if (CURRENT_REQUEST_CODE == REQUEST_CODE_BUSCA_CATEGORIA) {
            //Se a lista possuir objetos
            if (!((ArrayList) result.getObjeto()).isEmpty()) {
                mdatasetResult = (List<Categoria>) result.getObjeto();
                Util.fillSpinner(rootActivity, mMaterialSpinnerCategoria, mdatasetResult);
            }

        } else if (CURRENT_REQUEST_CODE == REQUEST_CODE_BUSCA_CIDADE) {
            //Se a lista possuir objetos
            if (!((ArrayList) result.getObjeto()).isEmpty()) {
                List<Cidade> cidadeList = (List<Cidade>) result.getObjeto();
                // Each reply replaces the suggestion adapter, so the suggestions always come from
                // the latest answered query.
                ArrayAdapter<Cidade> cidadeArrayAdapter = new ArrayAdapter<>(rootActivity, android.R.layout.simple_dropdown_item_1line, cidadeList);
                mMaterialAutoCompleteTextViewCidade.setAdapter(cidadeArrayAdapter);
            }
        } else if (CURRENT_REQUEST_CODE == REQUEST_CODE_SALVAR) {
            //Verifica se foi caso a chamada surgiu da timelineActivity
            if (activityOrigin.equals(TimelineActivity.class.getName())) {
                Intent returnIntent = new Intent();
                rootActivity.setResult(Activity.RESULT_OK, returnIntent);
                rootActivity.finish();
            } else {
                Toast.makeText(rootActivity, this.getString(R.string.registro_salvo_sucesso), Toast.LENGTH_LONG).show();
                clearFields();
            }
        }
    }

    /**
     * Builds a chooser with one entry per gallery app and per camera app, plus a final "Remover
     * Foto" entry. Each entry carries the code that picks its action on click.
     */
    private void criaDialogoFoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        final PackageManager packageManager = rootActivity.getPackageManager();
        List<ResolveInfo> listGallery = packageManager.queryIntentActivities(intent, 0);
        final List<CustomDialogItem> itemsDialogo = new ArrayList<CustomDialogItem>();

        for (ResolveInfo res : listGallery) {
            String packageClassName = res.activityInfo.packageName;
            String nameClass = res.activityInfo.name;
            CharSequence appName = res.loadLabel(packageManager);
            Drawable icon = res.loadIcon(packageManager);
            itemsDialogo.add(new CustomDialogItem(appName.toString(), icon, packageClassName, nameClass, SELECT_FILE));
        }

        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        List<ResolveInfo> listCamera = packageManager.queryIntentActivities(intentCamera, 0);

        for (ResolveInfo res : listCamera) {
            String packageClassName = res.activityInfo.packageName;
            String nameClass = res.activityInfo.name;
            CharSequence appName = res.loadLabel(packageManager);
            Drawable icon = res.loadIcon(packageManager);
            // Inserting at index 0 puts camera apps ahead of gallery apps, in reverse query order,
            // while the remove option added next stays last.
            itemsDialogo.add(0, new CustomDialogItem(appName.toString(), icon, packageClassName, nameClass, REQUEST_CAMERA));
        }

        Drawable removePicture = Util.alteraCorDrawable(rootActivity, R.drawable.ic_close_white_24dp, R.color.colorBlack);
        itemsDialogo.add(new CustomDialogItem("Remover Foto", removePicture, "", "", REMOVE_PHOTO));

        CustomDialogAdapter adapter = new CustomDialogAdapter(rootActivity, android.R.layout.select_dialog_item, android.R.id.text1, itemsDialogo);
        AlertDialog.Builder builder = new AlertDialog.Builder(rootActivity);
        builder.setTitle("Escolher Foto:");

        final LayoutInflater inflater = rootActivity.getLayoutInflater();
        builder.setView(inflater.inflate(R.layout.dialog_main, null));
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                dialog.dismiss();
                Intent intent;
                // The stored code, not the list position, decides the action, because the order of
                // the entries depends on which apps are installed.
                int i = itemsDialogo.get(item).intentCode;
                if (i == SELECT_FILE) {

                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    // Targets the chosen app explicitly, so the system shows no second chooser.
                    intent.setClassName(itemsDialogo.get(item).context_app, itemsDialogo.get(item).packageClassName);
                    rootActivity.startActivityForResult(intent, SELECT_FILE);

                } else if (i == REQUEST_CAMERA) {
                    // If either permission is missing, the request goes out and
                    // onRequestPermissionsResult with REQUEST_CAMERA calls chamaCamera later.
                    if (Util.validadaPermissao(rootActivity, new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    }, REQUEST_CAMERA)) {
                        chamaCamera();
                    }
                } else if (i == REMOVE_PHOTO) {
                    removeFoto();
                }
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults
    ) {
        // The camera case checks both permissions again instead of reading grantResults. The
        // storage case reads only the first grant result, which belongs to the single permission
        // that was requested.
        switch (requestCode) {

            case REQUEST_CAMERA:

                if (Util.possuiPermissao(rootActivity, Manifest.permission.CAMERA)
                        && Util.possuiPermissao(rootActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    chamaCamera();
                } else {
                    Toast.makeText(rootActivity, R.string.permissaoManual, Toast.LENGTH_LONG).show();
                }


                break;

            case REQUEST_WRITE_STORAGE:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Util.cropImageActivity(picUri, this.getActivity());
                } else {
                    Toast.makeText(rootActivity, R.string.permissaoManual, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Creates the target file uri first and passes it as EXTRA_OUTPUT, so the camera saves the
     * full image there; onActivityResult then crops from picUri.
     */
    private void chamaCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        picUri = FileUtil.criaFileUri(getContext());
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
        rootActivity.startActivityForResult(takePictureIntent, REQUEST_CAMERA);
    }

    /**
     * Clears the bitmap and the uri together, so salvar sends no photo and a camera result cannot
     * reuse an old uri.
     */
    private void removeFoto() {
        mImageViewPicture.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.nophoto));
        thePic = null;
        picUri = null;
    }

    /**
     * Keeps a list of answers with the same index as the list of questions, so row position N
     * writes the answer to question N.
     */
    private class PerguntaRespostaAdapter extends RecyclerView.Adapter<PerguntaRespostaAdapter.ViewHolder> {

        private final List<PerguntaResposta> perguntaRespostas = new ArrayList<>();
        private final List<PerguntaVO> mDataset;

        private PerguntaRespostaAdapter(List<PerguntaVO> perguntas) {
            this.mDataset = perguntas;

            for (PerguntaVO pergunta : perguntas) {
                PerguntaResposta perguntaResposta = new PerguntaResposta();

                // The answer holds a copy of the question that carries only its id, so the
                // description is not sent back with the evaluation.
                PerguntaVO perguntaModel = new PerguntaVO();
                perguntaModel.setId(pergunta.getId());
                perguntaResposta.setPergunta(perguntaModel);
                perguntaRespostas.add(perguntaResposta);
            }
        }

        @Override
        public PerguntaRespostaAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycleview_rating_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            holder.MyRatingText.setText(mDataset.get(position).getDescricao());
            // The listener captures the position at bind time; binding again replaces it with one
            // for the row's current position.
            holder.MyRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromuser) {
                    //Salva a resposta de acordo com a posição
                    PerguntaResposta perguntaResposta = perguntaRespostas.get(position);
                    // The cast drops fractions, so a rating of 3.5 is stored as 3 and the bar is
                    // redrawn at 3.
                    perguntaResposta.setResposta((long) rating);
                    ratingBar.setRating((long) rating);
                }
            });
        }

        @Override
        public int getItemCount() {
            // One row per question of the selected category; an empty list shows no rows.
            return mDataset.size();
        }

        /**
         * Caches the row's question label and rating bar so that binding skips the view lookups.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            private TextView MyRatingText;
            private RatingBar MyRating;

            private ViewHolder(View itemView) {
                super(itemView);
                this.MyRatingText = (TextView) itemView.findViewById(R.id.MyRatingText);
                this.MyRating = (RatingBar) itemView.findViewById(R.id.MyRating);
            }
        }
    }
}
