/*
 * Lists the checks of one deposit in a pull-to-refresh list and opens the check screen to view one
 * or add one. The deposit arrives as JSON in the fragment arguments. onActivityCreated rebuilds
 * it, gets a ChecksViewModel and a BatchViewModel from the activity and observes their live data:
 * each checks list gets a new ChecksAdapter, and the batch decides whether the add button is
 * usable. Service and validation errors arrive through ErrorListener and are shown by
 * ServiceErrorDialog and ValidationErrorDialog. Views are found once through getCachedView, and
 * onDestroyView empties that cache.
 */
package app.checks;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.bgulotta.rdareferenceapp.ui.check.CheckActivity;
import com.oconeestatebankga.rdc.R;

import app.deposit.vm.BatchViewModelFactory;
import app.deposit.vm.Deposit;
import app.deposit.vm.BatchViewModel;

import telvatra.eps.mobile.rdc.models.Event;
import telvatra.eps.mobile.rdc.models.Item;
import telvatra.eps.mobile.rdc.models.ValidationResult;

import model.Check;

import rdc.service.ErrorListener;

import app.thread.AsyncKt;
import app.thread.WeakHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.text.NumberFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class ChecksFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ErrorListener {
    /**
     * The one shared factory object; its newInstance builds the fragment with the argument that
     * onActivityCreated requires.
     */
    public static final ChecksFragmentFactory Companion = new ChecksFragmentFactory(null);
    /**
     * Set in onActivityCreated. It controls the add button, and onActivityResult reloads its
     * batches after the check screen returns.
     */
    private BatchViewModel depositViewModel;
    private ChecksViewModel viewModel;
    /**
     * Replaced by a fresh adapter each time a non-null checks list arrives.
     */
    private RecyclerView.Adapter<?> checksAdapter;
    /**
     * Created once in onActivityCreated and handed to the RecyclerView each time a new adapter is
     * set.
     */
    private RecyclerView.LayoutManager viewManager;
    /**
     * Views keyed by resource id. getCachedView fills it and clearViews empties it when the view
     * is destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void showValidationError(ValidationResult error) {
        // The error goes to AsyncKt.submitTask as a ValidationErrorTask. That task forwards it
        // through runIfAlive to ValidationErrorDialog, which gets this fragment so it can reach
        // the views and the activity.
        AsyncKt.submitTask(this, null, new ValidationErrorTask(error, this), 1, null);
    }

    @Override
    public void onRefresh() {
        ((SwipeRefreshLayout) this.getCachedView(R.id.swipeRefresh)).setRefreshing(true);
        // The result lands in the same live data observed in onActivityCreated, so the list is
        // rebuilt there.
        this.viewModel.refresh();
    }

    @Override
    public void showError(final String message) {
        AsyncKt.submitTask(this, null, new Function1<WeakHolder<ChecksFragment>, Unit>() {
            @Override
            public Unit invoke(WeakHolder<ChecksFragment> asyncContext) {
                // Same route as showValidationError, except that ServiceErrorDialog shows the
                // message; it also stops the spinner.
                AsyncKt.runIfAlive(asyncContext, new ServiceErrorDialog(ChecksFragment.this, message));
                return Unit.INSTANCE;
            }
        }, 1, null);
    }

    public void clearViews() {
        // Called from onDestroyView, so views of a destroyed layout are never handed out later.
        this.viewCache.clear();
    }

    // Looks a view up in the fragment's view and caches it by id.
    public View getCachedView(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        // On a miss the view is searched in the current root. Null is returned, and nothing is
        // cached, when the fragment has no view yet or the id is not in the layout.
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            if (view == null) {
                return null;
            }

            // Only found views are stored, so a failed lookup is tried again on the next call.
            // Example: the first call for swipeRefresh runs findViewById and stores the view; the
            // second returns the stored view.
            cache.put(id, view);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // If the argument is missing, requireNonNull throws. The fragment must therefore be built
        // through newInstance, which stores the deposit under this key.
        String depositJson = this.requireArguments().getString("Deposit");
        Objects.requireNonNull(depositJson);
        final Deposit deposit = Deposit.Companion.deserialize(depositJson);
        Context context = this.requireContext();
        this.viewManager = new LinearLayoutManager(context);
        FragmentActivity activity = this.requireActivity();
        String webService = this.getString(R.string.web_service);
        // Both view models are scoped to the activity. A factory is used only when the model is
        // first created; later calls return the existing instance with its original deposit. The
        // checks' errors come to this fragment, the one now shown.
        this.viewModel = new ViewModelProvider(activity, new CheckViewModelFactory(webService, this, deposit))
                .get(ChecksViewModel.class);
        this.viewModel.setCallback(this);
        FragmentActivity depositActivity = this.requireActivity();
        String depositWebService = this.getString(R.string.web_service);
        this.depositViewModel = new ViewModelProvider(depositActivity,
                new BatchViewModelFactory(depositWebService, this, deposit)).get(BatchViewModel.class);

        // Observers use the view's lifecycle owner, so they stop when the view is destroyed and
        // are added again with the next view.
        this.depositViewModel.getBatch().observe(this.getViewLifecycleOwner(), (Deposit selected) -> {
            Objects.requireNonNull(selected);
            // The add button is visible and clickable only while isBatchStatus05 is true.
            // Otherwise it is invisible, but it still takes its space in the layout.
            if (selected.getBatch().isBatchStatus05()) {
                ((Button) this.getCachedView(R.id.addCheckButton)).setVisibility(View.VISIBLE);
                ((Button) this.getCachedView(R.id.addCheckButton)).setEnabled(true);
            } else {
                ((Button) this.getCachedView(R.id.addCheckButton)).setVisibility(View.INVISIBLE);
                ((Button) this.getCachedView(R.id.addCheckButton)).setEnabled(false);
            }
        });

        this.viewModel.getChecks().observe(this.getViewLifecycleOwner(), (List<Check> checks) -> {
            // A failed load sets null in ChecksLoadCallback; null leaves the old adapter and the
            // spinner as they are.
            if (checks != null) {
                ((SwipeRefreshLayout) this.getCachedView(R.id.swipeRefresh)).setRefreshing(false);
                // Each list gets its own adapter, which reads the list it is given directly.
                ChecksAdapter adapter = new ChecksAdapter(checks);
                this.checksAdapter = adapter;
                adapter.setOnItemClickListener(new Function1<Check, Unit>() {
                    @Override
                    public Unit invoke(Check check) {
                        Intent intent = new Intent(ChecksFragment.this.getActivity(), CheckActivity.class);
                        intent.putExtra("Check", check.serialize());
                        // Request code 202 is the code onActivityResult checks before reloading.
                        ChecksFragment.this.startActivityForResult(intent, 202);
                        return Unit.INSTANCE;
                    }
                });
                RecyclerView recyclerView = (RecyclerView) this.getCachedView(R.id.checksList);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(this.viewManager);
                recyclerView.setAdapter(this.checksAdapter);
            }
        });

        ((SwipeRefreshLayout) this.getCachedView(R.id.swipeRefresh)).setOnRefreshListener(this);
        ((SwipeRefreshLayout) this.getCachedView(R.id.swipeRefresh)).setColorSchemeResources(R.color.primaryColor,
                android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        ((Button) this.getCachedView(R.id.addCheckButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ChecksFragment.this.getActivity(), CheckActivity.class);
                // Adding a check opens the check screen with a new Check, built from the deposit's
                // batch and passed as JSON.
                intent.putExtra("Check", new Check(deposit.getBatch()).serialize());
                ChecksFragment.this.startActivityForResult(intent, 202);
            }
        });
        // Runs only after all observers and listeners are set, so the spinner and the result have
        // somewhere to go.
        this.onRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is ignored, so leaving the check screen in any way reloads both the
        // batches and the checks.
        if (202 == requestCode) {
            this.depositViewModel.loadBatches();
            this.onRefresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the view to its container
        // itself.
        return inflater.inflate(R.layout.fragment_checks, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed view, so they are dropped and looked up again in
        // the next one.
        this.clearViews();
    }

    /**
     * The static form of Companion.newInstance, for Kotlin callers.
     */
    public static ChecksFragment newInstance(Deposit deposit) {
        return Companion.newInstance(deposit);
    }

    /**
     * Holds newInstance. The marker constructor only calls the private one.
     */
    public static final class ChecksFragmentFactory {
        private ChecksFragmentFactory() {
        }

        public ChecksFragmentFactory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The deposit is stored as JSON. onActivityCreated rebuilds the Deposit from it.
         */
        public final ChecksFragment newInstance(Deposit deposit) {
            Bundle bundle = new Bundle();
            bundle.putString("Deposit", deposit.serialize());
            ChecksFragment fragment = new ChecksFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /**
     * Binds each Check to a check_list_item row: amount, status text, a tinted status icon and the
     * created date. Row taps go to onItemClickListener.
     */
    public static final class ChecksAdapter extends RecyclerView.Adapter<ChecksAdapter.CheckViewHolder> {
        public static final ItemStatusStyle statusStyle = new ItemStatusStyle(null);
        /**
         * Taken from the parent in onCreateViewHolder. onBindViewHolder needs it for the green
         * colour, and RecyclerView always creates a holder before binding it.
         */
        private Context context;
        /**
         * Null until the fragment sets it. Taps are ignored while it is null.
         */
        private Function1<? super Check, Unit> onItemClickListener;
        private final List<Check> items;

        public ChecksAdapter(List<Check> dataSource) {
            super();
            this.items = dataSource;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public void onBindViewHolder(CheckViewHolder holder, int index) {
            // The amount is formatted with the default locale's currency format.
            Check check = this.items.get(index);
            ((TextView) holder.getItemView().findViewById(R.id.checkAmount))
                    .setText(NumberFormat.getCurrencyInstance().format(check.getItem().getAmount()));
            ((TextView) holder.getItemView().findViewById(R.id.checkStatus)).setText(check.getItem().getStatusDescription());
            ImageView statusIcon = (ImageView) holder.getItemView().findViewById(R.id.statusIcon);
            // The icon and the tint both depend on the item's status. Example: ItemStatus13 gives
            // the check icon tinted with R.color.green.
            statusIcon.setImageResource(statusStyle.getStatusIcon(check.getItem().getStatus()));
            // Mutated, so the tint stays on this row's icon and not on every icon of the resource.
            Drawable drawable = ((ImageView) holder.getItemView().findViewById(R.id.statusIcon)).getDrawable().mutate();
            Context context = this.context;
            Objects.requireNonNull(context);
            DrawableCompat.setTint(drawable, statusStyle.getStatusColor(context, check.getItem()));

            // Walks the events in order and stops at the first one whose description is exactly
            // Created.
            Iterator<Event> events = check.getItem().getEvents().iterator();
            Event createdEvent = null;
            while (events.hasNext()) {
                Event event = events.next();
                if (Objects.equals(event.getDescription(), "Created")) {
                    createdEvent = event;
                    break;
                }
            }

            // If there is no Created event, or it has no date, the date text is empty. Otherwise
            // the date is printed as two-digit month, two-digit day and four-digit year.
            Date createdDate = createdEvent != null ? createdEvent.getDate() : null;
            ((TextView) holder.getItemView().findViewById(R.id.checkDate))
                    .setText(createdDate != null ? DateFormat.format("MM/dd/yyyy", createdDate) : "");
        }

        @Override
        public CheckViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            this.context = parent.getContext();
            // attachToRoot is false because RecyclerView adds the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.check_list_item, parent, false);
            return new CheckViewHolder(view);
        }

        @SuppressWarnings("unchecked")
        public final Function1<Check, Unit> getOnItemClickListener() {
            // The cast returns the listener at the type the holder's click handler calls it with.
            return (Function1<Check, Unit>) this.onItemClickListener;
        }

        public final void setOnItemClickListener(Function1<? super Check, Unit> listener) {
            this.onItemClickListener = listener;
        }

        // Maps an item status code to its icon and tint colour.
        public static final class ItemStatusStyle {
            private ItemStatusStyle() {
            }

            public ItemStatusStyle(DefaultConstructorMarker marker) {
                this();
            }

            /**
             * Starts with the error-outline icon and replaces it only for the statuses below.
             * ItemStatus02, ItemStatus07, ItemStatus14 and any other string keep it. status must
             * not be null, since hashCode is called on it.
             */
            public final int getStatusIcon(String status) {
                int icon = R.drawable.outline_error_outline_black_36;
                // The hash picks a case and equals confirms it, so another string with the same
                // hash keeps the default icon. Example: ItemStatus05 gives the cancel icon.
                switch (status.hashCode()) {
                    case 2111443399:
                        if (status.equals("ItemStatus02")) {
                        }
                        break;
                    case 2111443401:
                        if (status.equals("ItemStatus04")) {
                            icon = R.drawable.outline_star_black_36;
                        }
                        break;
                    case 2111443402:
                        if (status.equals("ItemStatus05")) {
                            icon = R.drawable.outline_cancel_black_36;
                        }
                        break;
                    case 2111443404:
                        if (status.equals("ItemStatus07")) {
                        }
                        break;
                    case 2111443406:
                        if (status.equals("ItemStatus09")) {
                            icon = R.drawable.baseline_remove_circle_outline_black_36;
                        }
                        break;
                    case 2111443430:
                        if (status.equals("ItemStatus12")) {
                            icon = R.drawable.outline_check_black_36;
                        }
                        break;
                    case 2111443431:
                        if (status.equals("ItemStatus13")) {
                            icon = R.drawable.outline_check_black_36;
                        }
                        break;
                    case 2111443432:
                        if (status.equals("ItemStatus14")) {
                        }
                }

                return icon;
            }

            /**
             * A status that is not listed gives 0, which as a colour int is fully transparent. A
             * null status throws, because a string switch calls hashCode.
             */
            public final int getStatusColor(Context context, Item item) {
                int color = 0;
                // Example: ItemStatus05 and ItemStatus09 both give red, ItemStatus04 gives blue
                // and ItemStatus12 gives yellow.
                switch (item.getStatus()) {
                    case "ItemStatus02":
                    case "ItemStatus09":
                    case "ItemStatus14":
                        color = Color.RED;
                        break;
                    case "ItemStatus04":
                        color = Color.BLUE;
                        break;
                    case "ItemStatus05":
                        color = Color.RED;
                        break;
                    case "ItemStatus07":
                    case "ItemStatus12":
                        color = Color.YELLOW;
                        break;
                    case "ItemStatus13":
                        // This is the only case that reads a resource, and so the only one that
                        // needs context.
                        color = ContextCompat.getColor(context, R.color.green);
                }

                return color;
            }
        }

        /**
         * An inner class, not a static one, so the click handler can read the enclosing adapter's
         * items and listener.
         */
        public final class CheckViewHolder extends RecyclerView.ViewHolder {
            private final View view;

            public final View getItemView() {
                return this.view;
            }

            public CheckViewHolder(View view) {
                super(view);
                this.view = view;
                // The listener is fetched when the row is tapped, so a listener set after binding
                // still takes effect.
                this.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Function1<Check, Unit> listener = ChecksAdapter.this.getOnItemClickListener();
                        if (listener != null) {
                            // The holder's current adapter position picks the Check from the
                            // adapter's list.
                            listener.invoke(ChecksAdapter.this.items.get(CheckViewHolder.this.getAdapterPosition()));
                        }
                    }
                });
            }
        }
    }
}
