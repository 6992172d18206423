/*
 * Shows the user's deposits. The first deposit whose batch reports isBatchStatus05 goes on a
 * separate open-deposit card; when there is none, a new-deposit button is shown instead. Every
 * other deposit is listed in a RecyclerView through DepositAdapter. onActivityCreated gets an
 * activity-scoped BatchViewModel and observes its batches, so each emitted list reaches
 * onDepositsLoaded, while onResume and swipe-to-refresh call onRefresh to ask for a reload. Taps
 * on the card, the button or a list row start DepositActivity with a serialized Deposit under
 * request code 102, and onActivityResult passes the returned deposit to viewModel.updateDeposit.
 * ErrorListener callbacks are submitted through AsyncKt to ErrorDialogAction or
 * ValidationErrorAction, and all view lookups go through findViewCached.
 */
package batches;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.deposit.vm.Deposit;

import com.example.bgulotta.rdareferenceapp.ui.MobileRDC;
import com.example.bgulotta.rdareferenceapp.ui.deposit.DepositActivity;
import com.oconeestatebankga.rdc.R;

import telvatra.eps.mobile.rdc.models.Batch;
import telvatra.eps.mobile.rdc.models.Event;
import telvatra.eps.mobile.rdc.models.ValidationResult;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.thread.WeakHolder;
import app.thread.AsyncKt;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rdc.service.ErrorListener;

/**
 * This fragment is intended to contain list of deposits.
 * It uses a RecyclerView widget with a LinearLayoutManager.
 */

public final class DepositsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ErrorListener  {

    /**
     * Created once in onActivityCreated and set on the recycler again on every load, so the same
     * manager instance is reused across lists.
     */
    private RecyclerView.LayoutManager viewManager;
    /**
     * Replaced by a new DepositAdapter each time a list arrives, so it always holds the latest
     * filtered list.
     */
    private RecyclerView.Adapter<?> depositsAdapter;
    /**
     * Null until onActivityCreated runs. onRefresh and onActivityResult dereference it, so they
     * rely on that step having happened first.
     */
    private BatchViewModel viewModel;

    @Override
    public void showValidationError(@NotNull ValidationResult result) {
        // Submitted through AsyncKt.submitTask with this fragment. ValidationErrorAction then
        // passes a ValidationErrorDialogAction to runIfAlive, which is where the dialog is built.
        AsyncKt.submitTask(this, null, new ValidationErrorAction(result, this));
    }

    @Override
    public void onRefresh() {
        ((SwipeRefreshLayout)findViewCached(R.id.deposits_swiperefresh)).setRefreshing(true);
        // The spinner is turned on before the reload is requested. It is turned off again in
        // onDepositsLoaded when a non-null list arrives, or by the error dialog actions. The
        // placeholder is hidden meanwhile so an old empty state does not linger during loading.
        viewModel.refresh();
        ((LinearLayout)findViewCached(R.id.no_batches_placeholder)).setVisibility(View.INVISIBLE);
    }

    @Override
    public void showError(String message) {
        // Same two-step route as showValidationError, but written inline: submitTask first, then
        // runIfAlive with the dialog action.
        AsyncKt.submitTask(this, null, new Function1<WeakHolder<DepositsFragment>, Unit>() {
            @Override
            public Unit invoke(WeakHolder<DepositsFragment> context) {
                // The dialog action captures this fragment directly, while the holder is only used
                // by runIfAlive to decide whether to run it.
                AsyncKt.runIfAlive(context, new ErrorDialogAction(DepositsFragment.this, message));
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Splits one emitted list into the open card and the list rows, toggles the empty placeholder
     * and the card's batch number, and then attaches a fresh adapter to the recycler.
     */
    private void onDepositsLoaded(@Nullable List<Deposit> deposits) {
        // A null emission leaves the whole screen untouched, including a refresh spinner that is
        // still running.
        if(deposits == null){
            return;
        }
        ((SwipeRefreshLayout)findViewCached(R.id.deposits_swiperefresh)).setRefreshing(false);


        // Only the first deposit with isBatchStatus05 becomes the card. The list filter below
        // drops every such deposit, so any further ones appear in neither place.
        Deposit openDeposit = null;
        Iterator<Deposit> iterator = deposits.iterator();
        while(iterator.hasNext()) {
            Deposit candidate = iterator.next();
            if ( candidate.getBatch().isBatchStatus05()) {
                openDeposit = candidate;
                break;
            }

        }

        if(openDeposit == null){
            // These two helpers switch the screen between card mode and button mode; each one
            // hides and disables the other control.
            showNewDepositButton();
        } else {
            showOpenDeposit(openDeposit);
        }
        // For example, deposits [A(05), B, C] give the card A and list rows [B, C].
        ArrayList<Deposit> list = new ArrayList<>();
        for (Deposit deposit : deposits) {
            if (!deposit.getBatch().isBatchStatus05()) {
                list.add(deposit);
            }
        }
        // The adapter keeps this list by reference, and it is attached to the recycler at the end
        // of this method.
        depositsAdapter = new DepositAdapter(list);

        DepositAdapter adapter = (DepositAdapter) depositsAdapter;
        // Row taps open DepositActivity with request code 102, the only code onActivityResult
        // handles.
        adapter.setItemClickListener(new Function1<Deposit, Unit>() {
            public void openDeposit(Deposit it) {
                Intent intent = new Intent(getActivity(), DepositActivity.class);
                intent.putExtra("Deposit", it.serialize());
                startActivityForResult(intent, 102);
                return;
            }

            @Override
            public Unit invoke(Deposit deposit) {
                openDeposit(deposit);
                return Unit.INSTANCE;
            }
        });

        // The check uses the full list, not the filtered one. With only an open deposit, e.g.
        // [A(05)], the card shows, the recycler is empty, and the placeholder stays hidden.
        if(deposits.isEmpty()){
            ((LinearLayout)findViewCached(R.id.no_batches_placeholder)).setVisibility(View.VISIBLE);
        }
        else {
            ((LinearLayout)findViewCached(R.id.no_batches_placeholder)).setVisibility(View.INVISIBLE);
        }

        // Requires a non-null batch number. Empty numbers and UUID-shaped numbers are not shown.
        // The card's number is hidden first, as the list rows do, so a previous one never stays.
        ((TextView)findViewCached(R.id.batch_number)).setVisibility(View.INVISIBLE);
        if(openDeposit != null && openDeposit.getBatch().getBatchNumber().length() > 0 && !isUuid(openDeposit.getBatch().getBatchNumber())){
            ((TextView)findViewCached(R.id.batch_number)).setVisibility(View.VISIBLE);
            ((TextView)findViewCached(R.id.batch_number)).setText(openDeposit.getBatch().getBatchNumber());
        }


        // setHasFixedSize lets the recycler skip re-measuring itself when the adapter contents
        // change.
        RecyclerView recycler = (RecyclerView)findViewCached(R.id.recyclerView);
        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(viewManager);
        recycler.setAdapter(depositsAdapter);
    }

    /**
     * True when the whole string is five hex groups of 8-4-4-4-12 characters in either case, each
     * brace being optional on its own. So "123e4567-e89b-12d3-a456-426614174000" matches, with or
     * without braces, while "1042" does not. Pattern.matches compiles the regex on each call and
     * needs the entire string to match.
     */
    private static boolean isUuid(final String string) {
        final String regex =
                "^(\\{{0,1}([0-9a-fA-F]){8}-([0-9a-fA-F]){4}-([0-9a-fA-F]){4}-([0-9a-fA-F]){4}-([0-9a-fA-F]){12}\\}{0,1})$";

        return Pattern.matches(regex, string);
    }

    /**
     * Card mode off: the card is hidden and made unclickable so taps cannot reach its old
     * listener, and the button becomes usable.
     */
    private void showNewDepositButton() {
        findViewCached(R.id.opendeposit_card).setVisibility(View.INVISIBLE);
        findViewCached(R.id.opendeposit_card).setClickable(false);
        ((Button)findViewCached(R.id.button_newdeposit)).setEnabled(true);
        ((Button)findViewCached(R.id.button_newdeposit)).setVisibility(View.VISIBLE);
        ((Button)findViewCached(R.id.button_newdeposit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ((Button)findViewCached(R.id.button_newdeposit)).setEnabled(false);

                // A fresh, empty Deposit is sent under the same "Deposit" key and request code 102
                // as existing deposits, so onActivityResult handles new and edited deposits alike.
                Intent intent = new Intent(it.getContext(), DepositActivity.class);

                Deposit deposit = new Deposit();
                intent.putExtra("Deposit", deposit.serialize());
                startActivityForResult(intent, 102);
                // The no-argument Handler posts to the looper of the current thread, which here is
                // the thread running onClick.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    // The button tapped, which stays even if the fragment's view is gone by then.
                    public final void run() {
                        it.setEnabled(true);
                    }
                }, 1000L);
            }
        });
    }

    /**
     * Fills the card from the batch the same way onBindViewHolder fills a row, but with a black
     * icon tint and a click that reopens this deposit.
     */
    private void showOpenDeposit(final Deposit depositinfo) {
        ((Button)findViewCached(R.id.button_newdeposit)).setVisibility(View.INVISIBLE);
        ((Button)findViewCached(R.id.button_newdeposit)).setEnabled(false);
        // In the lines below, the check count is rounded up to a whole number, so 2.3 shows as 3.
        // The plural "s" is passed unless the count equals BigDecimal.ONE under equals, which also
        // compares scale, so 1 gets no "s" but 1.0 does.
        findViewCached(R.id.opendeposit_card).setVisibility(View.VISIBLE);
        findViewCached(R.id.opendeposit_card).setClickable(true);
        ((TextView)findViewCached(R.id.opendeposit_card).findViewById(R.id.opendeposit_value)).setText(NumberFormat.getCurrencyInstance().format(depositinfo.getBatch().getTotalAmount()));
        ((TextView)findViewCached(R.id.opendeposit_card).findViewById(R.id.opendeposit_checkcount)).setText(getResources().getString(R.string.deposit_check_count_format, depositinfo.getBatch().getTotalCount().setScale(0, RoundingMode.UP).toString(), (!Intrinsics.areEqual(depositinfo.getBatch().getTotalCount(), BigDecimal.ONE)? "s" : "")));
        ((TextView)findViewCached(R.id.opendeposit_card).findViewById(R.id.opendeposit_status)).setText(depositinfo.getBatch().getStatusDescription());
        ((TextView)findViewCached(R.id.opendeposit_card).findViewById(R.id.opendeposit_location)).setText(depositinfo.getBatch().getLocationName());
        (findViewCached(R.id.opendeposit_card).findViewById(R.id.list_item_extra)).setVisibility(View.GONE);
        ((ImageView)findViewCached(R.id.opendeposit_card).findViewById(R.id.opendeposit_status_icon)).setImageResource(DepositAdapter.Companion.getStatusIcon(depositinfo.getBatch().getStatus()));
        Drawable drawable = ((ImageView)findViewCached(R.id.opendeposit_card).findViewById(R.id.opendeposit_status_icon)).getDrawable().mutate();

        // The card icon is always tinted black, whereas list rows take their tint from
        // getStatusColor. Each icon is mutated first, so a tint stays on its own icon.
        DrawableCompat.setTint(drawable, Color.BLACK);

        // The batch must hold an event whose description is exactly "Opened", matched
        // case-sensitively. Its date fills the date field as MM/dd/yyyy, and only the first match
        // is used.
        Object openedEvent = null;
        Iterator<Event> iterator = depositinfo.getBatch().getEvents().iterator();
        while(iterator.hasNext()) {
            Object element = iterator.next();
            Event it = (Event)element;
            if("Opened".equals(it.getDescription())) {
                openedEvent = element;
                break;
            }
        }
        Event event = (Event)openedEvent;
        Date opendate = event.getDate();
        ((TextView)findViewCached(R.id.opendeposit_card).findViewById(R.id.opendeposit_date)).setText(DateFormat.format("MM/dd/yyyy", opendate));
        // The listener captures depositinfo, so each call of showOpenDeposit replaces it with one
        // bound to the newest open deposit.
        findViewCached(R.id.opendeposit_card).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // The card is looked up again through the cache, so the delayed re-enable below
                // acts on this same view object.
                View card = findViewCached(R.id.opendeposit_card);
                card.setEnabled(false);
                Intent intent = new Intent(getActivity(), DepositActivity.class);
                intent.putExtra("Deposit", depositinfo.serialize());
                startActivityForResult(intent, 102);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    // The card tapped, which stays even if the fragment's view is gone by then.
                    public final void run() {
                        card.setEnabled(true);
                    }
                }, 1000L);
            }
        });
    }


    /**
     * Binds each deposit into an inflated deposit_list_item row. Its Companion maps status strings
     * to icons and tints, and the fragment's open card uses that mapping too.
     */
    public static final class DepositAdapter extends RecyclerView.Adapter<DepositAdapter.DepositViewHolder> {
        /**
         * A single shared StatusStyle, used by both onBindViewHolder and showOpenDeposit.
         */
        public static final DepositAdapter.StatusStyle Companion = new DepositAdapter.StatusStyle(null);

        private final List<Deposit> dataSource;
        /**
         * Set in onCreateViewHolder. onBindViewHolder requires it through checkNotNull, which
         * holds because a holder is created before it is bound.
         */
        private Context context;
        /**
         * May be null; the holder's click handler checks for that before calling it.
         */
        private Function1<Deposit, Unit> itemClickListener;


        @NotNull
        @Override
        public DepositViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            // Each created holder overwrites the context with that of its parent, which is the
            // same recycler here.
            this.context = parent.getContext();
            DepositsFragment.DepositAdapter.DepositViewHolder vh = new DepositsFragment.DepositAdapter.DepositViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.deposit_list_item, parent, false));
            return vh;
        }

        public final Function1<Deposit, Unit> getItemClickListener() {
            return this.itemClickListener;
        }

        public final void setItemClickListener(Function1<? super Deposit, Unit> listener) {
            // Stored through a raw cast, since the field's type is narrower than the wildcard
            // parameter.
            this.itemClickListener = (Function1)listener;
        }

        @Override
        public int getItemCount() {
            return this.dataSource.size();
        }

        @Override
        public void onBindViewHolder(@NotNull DepositViewHolder holder, int position) {
            // Reads the list the adapter was built with; positions match the filtered list, not
            // the full one.
            Deposit deposit = this.dataSource.get(position);

            ((TextView)holder.getItemView().findViewById(R.id.opendeposit_value)).setText(NumberFormat.getCurrencyInstance().format(deposit.getBatch().getTotalAmount()));
            ((TextView)holder.getItemView().findViewById(R.id.opendeposit_checkcount)).setText(holder.getItemView().getResources().getString(R.string.deposit_check_count_format, deposit.getBatch().getTotalCount().setScale(0, RoundingMode.UP).toString(), (!Intrinsics.areEqual(deposit.getBatch().getTotalCount(), BigDecimal.ONE)? "s" : "")));
            ((TextView)holder.getItemView().findViewById(R.id.opendeposit_status)).setText(deposit.getBatch().getStatusDescription());
            ((TextView)holder.getItemView().findViewById(R.id.opendeposit_location)).setText(deposit.getBatch().getLocationName());
            (holder.getItemView().findViewById(R.id.batch_number)).setVisibility(View.INVISIBLE);
            // Same rule as the card's number: for example, "1042" is shown, while an empty or
            // UUID-shaped number leaves the field hidden.
            if (deposit.getBatch().getBatchNumber().length() > 0 && !isUuid(deposit.getBatch().getBatchNumber())) {
                ((TextView)holder.getItemView().findViewById(R.id.batch_number)).setVisibility(View.VISIBLE);
                ((TextView)holder.getItemView().findViewById(R.id.batch_number)).setText(deposit.getBatch().getBatchNumber());
            }
            ((ImageView)holder.getItemView().findViewById(R.id.opendeposit_status_icon)).setImageResource(DepositAdapter.Companion.getStatusIcon(deposit.getBatch().getStatus()));
            Drawable drawable = ((ImageView)holder.getItemView().findViewById(R.id.opendeposit_status_icon)).getDrawable().mutate();
            // checkNotNull throws if onCreateViewHolder has never run on this adapter.
            Context context = this.context;
            Intrinsics.checkNotNull(context);
            // A status that StatusStyle does not recognize gets 0 here, which equals
            // Color.TRANSPARENT.
            DrawableCompat.setTint(drawable, DepositAdapter.Companion.getStatusColor(context, deposit.getBatch()));
            // Same "Opened" event search as the card, with the same requirement that such an event
            // exists.
            Object openedEvent = null;
            Iterator<Event> iterator = deposit.getBatch().getEvents().iterator();
            while(iterator.hasNext()) {
                Object element = iterator.next();
                Event candidate = (Event)element;
                if("Opened".equals(candidate.getDescription())) {
                    openedEvent = element;
                    break;
                }
            }
            Event event = (Event)openedEvent;
            Date opendate = event.getDate();
            ((TextView)holder.getItemView().findViewById(R.id.opendeposit_date)).setText(DateFormat.format("MM/dd/yyyy", opendate));
        }

        /**
         * The list is kept as given. getItemCount and the holder's click lookup both read it.
         */
        public DepositAdapter(@NotNull List<Deposit> dataSource) {
            super();
            this.dataSource = dataSource;
        }

        /**
         * Turns the batch status strings "BatchStatus01" to "BatchStatus09" into a tint colour and
         * an icon resource.
         */
        public static final class StatusStyle {

            /**
             * Returns R.color.green, resolved through ContextCompat, for 02, 05 and 08; Color.BLUE
             * for 03 and 09; Color.YELLOW for 04, 06 and 07; Color.RED for 01; and 0 for any other
             * string.
             */
            public final int getStatusColor(Context context, Batch deposit) {
                String status = deposit.getStatus();
                int color = 0;
                // Each case is chosen by String.hashCode and then confirmed with equals, so a
                // different string that shares a hash still falls through to the default.
                switch(status.hashCode()) {
                    case -429903186:
                        if(status.equals("BatchStatus02")) {
                            return ContextCompat.getColor(context, R.color.green);
                        }
                        break;
                    case -429903185:
                        if(status.equals("BatchStatus03")) {
                            color = Color.BLUE;
                        }
                        break;
                    case -429903184:
                        if(status.equals("BatchStatus04")) {
                            color = Color.YELLOW;
                        }
                        break;
                    case -429903183:
                        if(status.equals("BatchStatus05")) {
                            return ContextCompat.getColor(context, R.color.green);
                        }
                        break;
                    case -429903182:
                        if(status.equals("BatchStatus06")) {
                            color = Color.YELLOW;
                        }
                        break;
                    case -429903181:
                        if(status.equals("BatchStatus07")) {
                            color = Color.YELLOW;
                        }
                        break;
                    case -429903180:
                        if(status.equals("BatchStatus08")) {
                            return ContextCompat.getColor(context, R.color.green);
                        }
                        break;
                    case -429903179:
                        if(status.equals("BatchStatus09")) {
                            color = Color.BLUE;
                        }
                        break;
                    case -429903187:
                        if(status.equals("BatchStatus01")) {
                            color = Color.RED;
                        }
                }

                return color;
            }

            /**
             * Returns the monetization icon for 02, 03 and 06, the camera icon for 04 and 05, the
             * check icon for 08 and 09, and the clear icon for 01, 07 and any other string. status
             * must be non-null, since the switch calls hashCode on it.
             */
            @DrawableRes
            public final int getStatusIcon(@NotNull String status) {
                int icon = R.drawable.round_clear_black_36;
                switch(status.hashCode()) {
                    case -429903186:
                        if(status.equals("BatchStatus02")) {
                            icon = R.drawable.outline_monetization_on_black_36;
                        }
                        break;
                    case -429903185:
                        if(status.equals("BatchStatus03")) {
                            icon = R.drawable.outline_monetization_on_black_36;
                        }
                        break;
                    case -429903184:
                        if(status.equals("BatchStatus04")) {
                            icon = R.drawable.outline_camera_alt_black_36;
                        }
                        break;
                    case -429903183:
                        if(status.equals("BatchStatus05")) {
                            icon = R.drawable.outline_camera_alt_black_36;
                        }
                        break;
                    case -429903182:
                        if(status.equals("BatchStatus06")) {
                            icon = R.drawable.outline_monetization_on_black_36;
                        }
                        break;
                    case -429903181:
                        if(status.equals("BatchStatus07")) {
                            icon = R.drawable.round_clear_black_36;
                        }
                        break;
                    case -429903180:
                        if(status.equals("BatchStatus08")) {
                            icon = R.drawable.outline_check_black_36;
                        }
                        break;
                    case -429903179:
                        if(status.equals("BatchStatus09")) {
                            icon = R.drawable.outline_check_black_36;
                        }
                        break;
                    case -429903187:
                        if(status.equals("BatchStatus01")) {
                            icon = R.drawable.round_clear_black_36;
                        }
                }

                return icon;
            }

            private StatusStyle() {
            }

            public StatusStyle(DefaultConstructorMarker marker) {
                this();
            }
        }

        /**
         * Keeps the inflated row view and wires a single click listener to it when the holder is
         * created.
         */
        public final class DepositViewHolder extends RecyclerView.ViewHolder {
            @NotNull
            private final View view;

            @NotNull
            public final View getItemView() {
                return this.view;
            }

            public DepositViewHolder(@NotNull View view) {
                super(view);
                this.view = view;
                // The listener and the deposit are both looked up at click time, so a listener set
                // after the holders exist still applies, and a recycled holder reports the row it
                // currently shows.
                this.itemView.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View it) {
                        Function1 listener = getItemClickListener();
                        if(listener != null) {
                            listener.invoke(dataSource.get(getAdapterPosition()));
                        }

                    }
                });
            }
        }
    }

    /**
     * Returns the cached view for resId, or looks it up in the fragment's root view and caches it.
     * Returns null while the fragment has no view. An id that is not found is not cached, so the
     * next call searches again.
     */
    public View findViewCached(int resId) {
        View view = this.viewCache.get(resId);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            } else {
                view = root.findViewById(resId);
                if (view != null) {
                    this.viewCache.put(resId, view);
                }
                return view;
            }
        } else {
            return view;
        }
    }

    /**
     * Puts the screen into its loading state before the first list arrives: spinner on, and both
     * the button and the card hidden and disabled until onDepositsLoaded picks one.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

        ((SwipeRefreshLayout)findViewCached(R.id.deposits_swiperefresh)).setRefreshing(true);

        ((Button)findViewCached(R.id.button_newdeposit)).setVisibility(View.INVISIBLE);
        ((Button)findViewCached(R.id.button_newdeposit)).setEnabled(false);

        findViewCached(R.id.opendeposit_card).setClickable(false);
        findViewCached(R.id.opendeposit_card).setVisibility(View.INVISIBLE);

        Context context = requireContext();
        // The layout manager is built once here and reused by every adapter swap in
        // onDepositsLoaded.
        viewManager = new LinearLayoutManager(context);

        FragmentActivity activity = requireActivity();
        String webService = getString(R.string.web_service);
        // The ViewModel is scoped to the activity, so it outlives this fragment's views. The
        // factory is given this fragment as its ErrorListener, and a recreated fragment sets itself.
        viewModel = new ViewModelProvider(activity, new BatchViewModelFactory(webService, this)).get(BatchViewModel.class);

        viewModel.setCallback(this);
        final DepositsFragment fragment = this;
        // Tied to the view's lifecycle owner rather than the fragment's, so observation follows
        // the view created in onCreateView.
        fragment.viewModel.getBatches().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object it) {
                // A raw cast; onDepositsLoaded treats a null value as "nothing to show".
                fragment.onDepositsLoaded((List)it);
            }
        });
        ((SwipeRefreshLayout)findViewCached(R.id.deposits_swiperefresh)).setOnRefreshListener(fragment);
        ((SwipeRefreshLayout)findViewCached(R.id.deposits_swiperefresh)).setColorSchemeResources(new int[]{R.color.primaryColor, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark});
    }

    /**
     * Only request code 102 with RESULT_OK is handled; every other result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean condition = requestCode == 102;
        if(condition) {
            condition = resultCode == Activity.RESULT_OK;
            if(condition) {
                // A successful result must carry the serialized deposit under "Deposit";
                // a result without it (the logout result) is ignored.
                String serialized = data.getStringExtra("Deposit");
                if (serialized == null) return;
                // The view model receives the returned deposit. When the fragment resumes
                // afterwards, onRefresh also requests a full reload.
                Deposit newdeposit = Deposit.Companion.deserialize(serialized);
                viewModel.updateDeposit(newdeposit);
                return;
            }
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout inflated here must contain every id that findViewCached is asked for, because
        // the casts assume those views exist.
        return inflater.inflate(R.layout.fragment_deposits, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache must be emptied here; otherwise findViewCached would keep returning views from
        // the destroyed layout.
        clearViewCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the list, including the first one after onActivityCreated and each
        // return from DepositActivity.
        onRefresh();
    }

    /**
     * Maps resource ids to views and is filled lazily by findViewCached. It is valid only for the
     * current view.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public void clearViewCache() {
        viewCache.clear();
    }

    public static final DepositsFragment.Companion Companion = new DepositsFragment.Companion(null);

    public static final class Companion {
        @NotNull
        public final DepositsFragment newInstance() {
            // Creates a fragment with no arguments; all of its state comes from the view model.
            return new DepositsFragment();
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
