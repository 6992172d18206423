/*
 * Shows the event list of one check in a RecyclerView. Companion.newInstance serializes the check
 * into the "Check" argument, and onActivityCreated reads it back and hides the list when it has no
 * events. It then builds the layout manager, gets a CheckViewModel scoped to the hosting activity
 * and observes its check state. Each emitted check replaces the adapter with a new EventsAdapter
 * over that check's events. Views are looked up through an id-keyed cache that onDestroyView
 * empties, and the two error callbacks do nothing beyond a null check on the validation result.
 */
package app.checks;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import model.Check;
import model.CheckViewModelFactory;
import com.example.bgulotta.rdareferenceapp.ui.check.CheckViewModel;
import com.oconeestatebankga.rdc.R;

import telvatra.eps.mobile.rdc.models.Event;
import telvatra.eps.mobile.rdc.models.ValidationResult;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import rdc.service.ErrorListener;

import java.text.DateFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CheckEventsFragment extends Fragment implements ErrorListener {
   /**
    * Single shared instance, built through the marker constructor; Java callers reach newInstance
    * through it or through the static wrapper.
    */
   public static final CheckEventsFragment.Companion Companion = new CheckEventsFragment.Companion(null);
   /**
    * Null until the first check-state update, then replaced on every update.
    */
   private RecyclerView.Adapter<?> eventsAdapter;
   private CheckViewModel viewModel;
   /**
    * Set in onActivityCreated before the observer is registered, so updateEvents finds it set;
    * read while null, Kotlin's Intrinsics throws UninitializedPropertyAccessException.
    */
   private RecyclerView.LayoutManager viewManager;
   /**
    * Holds views of the current view hierarchy only; onDestroyView empties it.
    */
   public Map<Integer, View> viewCache = new LinkedHashMap<>();

   // Shows the events of the observed check in the list.
   private static final void updateEvents(CheckEventsFragment fragment, Check check) {
      Intrinsics.checkNotNullParameter(fragment, "fragment");
      Intrinsics.checkNotNull(check);
      List<Event> events = check.getItem().getEvents();
      // A fresh adapter per update makes the list show exactly the latest check's events; an empty
      // event list gives zero rows.
      fragment.eventsAdapter = new CheckEventsFragment.EventsAdapter(events);
      // getCachedView returns null without a view, but the observer is tied to the view lifecycle,
      // so updates only arrive while the view exists.
      RecyclerView eventsList = (RecyclerView)fragment.getCachedView(R.id.eventsList);
      // Row changes never resize the RecyclerView itself, so it can skip relayout of its own
      // bounds.
      eventsList.setHasFixedSize(true);
      RecyclerView.LayoutManager layoutManager = fragment.viewManager;
      if (layoutManager == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewManager");
         layoutManager = null;
      }
      eventsList.setLayoutManager(layoutManager);
      RecyclerView.Adapter<?> adapter = fragment.eventsAdapter;
      if (adapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("eventsAdapter");
         adapter = null;
      }
      eventsList.setAdapter(adapter);
   }

   @Override
   public void showValidationError(ValidationResult error) {
      Intrinsics.checkNotNullParameter(error, "error");
   }

   @Override
   public void showError(String message) {
   }

   public void clearViewCache() {
      this.viewCache.clear();
   }

   // Finds a view of this fragment by id and caches it once found.
   public View getCachedView(int id) {
      Map<Integer, View> cache = this.viewCache;
      View view = cache.get(id);
      // On a miss with no root view or no matching id, null is returned and nothing is cached, so
      // a later call tries the lookup again.
      if (view == null) {
         View root = this.getView();
         if (root != null) {
            view = root.findViewById(id);
            if (view != null) {
               cache.put(id, view);
               return view;
            }
         }
         view = null;
      }

      return view;
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // The key must match the one written by Companion.newInstance; a fragment created without it
      // fails the null check below.
      String serializedCheck = this.requireArguments().getString("Check");
      Intrinsics.checkNotNull(serializedCheck);
      Check check = Check.Companion.fromString(serializedCheck);
      // Only the argument copy decides this, and updateEvents never changes visibility, so the
      // list stays hidden even if later updates carry events.
      if (check.getItem().getEvents().isEmpty()) {
         ((RelativeLayout)this.getCachedView(R.id.eventsContainer)).setVisibility(View.GONE);
         ((RecyclerView)this.getCachedView(R.id.eventsList)).setVisibility(View.GONE);
      }

      Context context = this.requireContext();
      this.viewManager = new LinearLayoutManager(context);
      FragmentActivity activity = this.requireActivity();
      String webService = this.getString(R.string.web_service);
      Intrinsics.checkNotNullExpressionValue(webService, "getString(R.string.web_service)");
      CheckViewModelFactory factory = new CheckViewModelFactory(webService, this, check);
      // Scoped to the activity: the factory runs only when the activity holds no CheckViewModel
      // yet, so a later fragment reuses the first one's model and check.
      ViewModelProvider provider = new ViewModelProvider(activity, factory);
      ViewModel model = provider.get(CheckViewModel.class);
      Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(requir…eckViewModel::class.java)");
      this.viewModel = (CheckViewModel)model;
      CheckViewModel currentViewModel = this.viewModel;
      if (this.viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         currentViewModel = null;
      }

      // Using the view lifecycle removes this observer when the view is destroyed, and a recreated
      // view registers a new one.
      currentViewModel.getCheckState().observe(this.getViewLifecycleOwner(), updatedCheck -> updateEvents(this, updatedCheck));
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // attachToRoot is false because the fragment manager attaches the returned view itself.
      return inflater.inflate(R.layout.fragment_view_events, container, false);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Without this, a recreated view hierarchy would get views from the destroyed one out of the
      // cache.
      this.clearViewCache();
   }

   /**
    * The static form of Companion.newInstance, for Kotlin callers.
    */
   public static CheckEventsFragment newInstance(Check check) {
      return Companion.newInstance(check);
   }

   /**
    * One row per event, built from the event_list_item layout.
    */
   public static final class EventsAdapter extends RecyclerView.Adapter<CheckEventsFragment.EventsAdapter.EventViewHolder> {
      private final List<Event> events;

      public EventsAdapter(List<Event> dataSource) {
         super();
         Intrinsics.checkNotNullParameter(dataSource, "dataSource");
         this.events = dataSource;
      }

      @Override
      public CheckEventsFragment.EventsAdapter.EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         Intrinsics.checkNotNullParameter(parent, "parent");
         LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
         View view = layoutInflater.inflate(R.layout.event_list_item, parent, false);
         Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf…list_item, parent, false)");
         return new CheckEventsFragment.EventsAdapter.EventViewHolder(view);
      }

      @Override
      public void onBindViewHolder(CheckEventsFragment.EventsAdapter.EventViewHolder holder, int position) {
         Intrinsics.checkNotNullParameter(holder, "holder");
         // position runs from 0 to getItemCount() - 1, the range RecyclerView binds.
         Event event = this.events.get(position);
         TextView eventDate = (TextView)holder.getItemView().findViewById(R.id.eventDate);
         // Uses the default locale with its default date and time styles, and a new formatter is
         // made on each bind.
         DateFormat dateFormat = DateFormat.getDateTimeInstance();
         eventDate.setText(dateFormat.format(event.getDate()));
         ((TextView)holder.getItemView().findViewById(R.id.eventDescription)).setText(event.getDescription());
      }

      @Override
      public int getItemCount() {
         return this.events.size();
      }

      /**
       * Keeps its own reference to the row view and hands it to onBindViewHolder for the
       * findViewById lookups.
       */
      public final class EventViewHolder extends RecyclerView.ViewHolder {
         private final View itemView;

         public EventViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            this.itemView = view;
         }

         public final View getItemView() {
            return this.itemView;
         }
      }
   }

   public static final class Companion {
      private Companion() {
      }

      public final CheckEventsFragment newInstance(Check check) {
         Intrinsics.checkNotNullParameter(check, "check");
         Bundle bundle = new Bundle();
         // Stored as a string so it fits in the Bundle; onActivityCreated turns it back with
         // Check.Companion.fromString.
         bundle.putString("Check", check.serialize());
         CheckEventsFragment fragment = new CheckEventsFragment();
         fragment.setArguments(bundle);
         return fragment;
      }

      // Used by the initializer of the static Companion field.
      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }
}
