package rdc.service;

import com.google.gson.Gson;

import i1.l_2;
import i1.s_2;

import telvatra.eps.mobile.rdc.models.Batch;
import telvatra.eps.mobile.rdc.models.Customer;
import telvatra.eps.mobile.rdc.models.Event;
import telvatra.eps.mobile.rdc.models.Item;
import telvatra.eps.mobile.rdc.models.ResponseResultType;
import telvatra.eps.mobile.rdc.models.TokenCredentials;
import telvatra.eps.mobile.rdc.models.UpdateBatchCriteriaCloseBatch;
import telvatra.eps.mobile.rdc.models.UpdateBatchCriteriaDeleteBatch;
import telvatra.eps.mobile.rdc.models.UpdateBatchRequest;
import telvatra.eps.mobile.rdc.models.UpdateBatchResponse;
import telvatra.eps.mobile.rdc.models.UpdateCustomerRequest;
import telvatra.eps.mobile.rdc.models.UpdateCustomerResponse;
import telvatra.eps.mobile.rdc.models.UpdateItemRequest;
import telvatra.eps.mobile.rdc.models.UpdateItemResponse;
import telvatra.eps.mobile.rdc.models.UpdatePasswordRequest;
import telvatra.eps.mobile.rdc.models.UpdatePasswordResponse;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;

import y2.r_2;

/**
 * Client for the four update calls. Outside mock mode each method turns the request into JSON with
 * the shared Gson instance, sends it to its own path with this client's connect timeout, and reads
 * the reply with that response type's Deserializer.
 */
public final class RdcApiClient {
    private static final Gson gson;
    public static final Companion companion = new Companion();

    /**
     * Receives every failure these methods report. It is never called in mock mode.
     */
    private final ErrorListener errorHandler;
    private final int connectTimeout;
    /**
     * When true, no request is built or sent. updateBatch reads only the request's criteria, and
     * the other methods ignore the request entirely.
     */
    private final boolean mock;

    /**
     * Returns null only when the call itself fails, after the fixed "Service is unavailable"
     * message has gone to the error handler. A reply whose result type is not Success is still
     * returned, so callers must check getResultType() as well as null.
     */
    public UpdateBatchResponse updateBatch(UpdateBatchRequest request) {
        UpdateBatchResponse updateBatchResponse;
        // In mock mode canned data is returned without calling the service.
        if (this.mock) {
            String status;
            String statusDescription;
            Object criteria = request.getCriteria();
            // The criteria's runtime type sets the mock batch status. Close gives "Submitted",
            // delete gives "Deleted", and any other criteria leaves status and description as
            // empty strings.
            if (criteria instanceof UpdateBatchCriteriaCloseBatch) {
                status = "BatchStatus08";
                statusDescription = "Submitted";
            } else if (criteria instanceof UpdateBatchCriteriaDeleteBatch) {
                status = "BatchStatus01";
                statusDescription = "Deleted";
            } else {
                status = "";
                statusDescription = "";
            }
            // The event dates come from new Date() at call time, so two mock replies never match
            // exactly.
            return new UpdateBatchResponse("C809C6D7-B92E-464C-8241-C0E06B8BACDD", ResponseResultType.Success, "", "", new TokenCredentials("MyToken"), r_2.f(),
                    new Batch("Mobile Micro Business Capture", "333333333", "3b00c6f1-c9ab-4e9c-8869-03d4f108d9da",
                            "B:J9M2VC3", status, statusDescription, BigDecimal.ZERO, BigDecimal.ZERO,
                            r_2.i(new Event[]{new Event(new Date(), "Opened"), new Event(new Date(), "Deleted")})
                    )
            );
        }

        // The same timeout is applied to every call this client makes.
        s_2 httpRequest = h1.b_2.d("/UpdateBatch", null, 1, null).n(this.connectTimeout);
        String json = gson.toJson(request);
        x2.s_2 responseParts = k1.a_2.b(httpRequest, json, null, 2, null).e(new UpdateBatchResponse.Deserializer());
        s_2 sentRequest = (s_2) responseParts.a();
        p1.a_2 result = (p1.a_2) responseParts.c();
        System.out.println(sentRequest);
        // This branch never reads a response body. The handler gets a fixed message instead of the
        // server's, and the method returns null.
        if (result instanceof p1.a_2.b_2) {
            l_2 error = (l_2) ((p1.a_2.b_2) result).b();
            System.out.println(error);
            this.errorHandler.onError("Service is unavailable. Check your connection and try again.");
            return null;
        } else if (result instanceof p1.a_2.c_2) {
            updateBatchResponse = (UpdateBatchResponse) result.a();
        } else {
            // Any result of another type throws here, so the code below always has a response to
            // work with.
            throw new x2.l_2();
        }
        System.out.println(updateBatchResponse);
        // Error sends the server's message to onError, and ValidationError sends the validation
        // results to onValidationErrors. Any other non-Success type is only logged, with no
        // handler call, and is still returned.
        if (updateBatchResponse.getResultType() == ResponseResultType.Success) {
            return updateBatchResponse;
        } else {
            System.out.println("Failed to UpdateBatch");
            if (updateBatchResponse.getResultType() == ResponseResultType.Error)
                this.errorHandler.onError(updateBatchResponse.getErrorMessage());
            if (updateBatchResponse.getResultType() == ResponseResultType.ValidationError)
                this.errorHandler.onValidationErrors(r_2.L(updateBatchResponse.getValidationResults()));
            return updateBatchResponse;
        }
    }

    /**
     * Same null and result-type rules as updateBatch. The mock customer never depends on the
     * request.
     */
    public UpdateCustomerResponse updateCustomer(UpdateCustomerRequest request) {
        UpdateCustomerResponse updateCustomerResponse;
        if (this.mock) {
            return new UpdateCustomerResponse("A451D80C-9165-4683-B845-93A776F0FF75", ResponseResultType.Success, "", "", new TokenCredentials("mysecurityToken"), r_2.f(),
                    new Customer("99900099901", "Alex", "Sample", "100 Example Street",
                            "100", "Allen", "TX", "78945", "USA", "sample.user@mail.example",
                            "C:FSP6", "", "", "", "", "", "", "", "", "", "", "", false,
                            "555010")
            );
        }
        s_2 httpRequest = h1.b_2.d("/UpdateCustomer", null, 1, null).n(this.connectTimeout);
        String json = gson.toJson(request);
        x2.s_2 responseParts = k1.a_2.b(httpRequest, json, null, 2, null).e(new UpdateCustomerResponse.Deserializer());
        s_2 sentRequest = (s_2) responseParts.a();
        p1.a_2 result = (p1.a_2) responseParts.c();
        System.out.println(sentRequest);
        if (result instanceof p1.a_2.b_2) {
            l_2 error = (l_2) ((p1.a_2.b_2) result).b();
            System.out.println(error);
            this.errorHandler.onError("Service is unavailable. Check your connection and try again.");
            return null;
        } else if (result instanceof p1.a_2.c_2) {
            updateCustomerResponse = (UpdateCustomerResponse) result.a();
        } else {
            throw new x2.l_2();
        }
        System.out.println(updateCustomerResponse);
        if (updateCustomerResponse.getResultType() == ResponseResultType.Success) {
            return updateCustomerResponse;
        } else {
            System.out.println("Failed to UpdateCustomer");
            if (updateCustomerResponse.getResultType() == ResponseResultType.Error)
                this.errorHandler.onError(updateCustomerResponse.getErrorMessage());
            if (updateCustomerResponse.getResultType() == ResponseResultType.ValidationError)
                this.errorHandler.onValidationErrors(r_2.L(updateCustomerResponse.getValidationResults()));
            return updateCustomerResponse;
        }
    }

    /**
     * Same null and result-type rules as updateBatch. On Success the item's entries are also set
     * before return.
     */
    public UpdateItemResponse updateItem(UpdateItemRequest request) {
        UpdateItemResponse updateItemResponse;
        if (this.mock) {
            return new UpdateItemResponse("", ResponseResultType.Success, "", "", new TokenCredentials("MyToken"), r_2.f(),
                    new Item("I:7PKFSC3", "B:YMKFSC3", "",
                            "ItemStatus05",
                            "Deleted", "", "", "CC Checking:XXXXXX3333", new BigDecimal(32), "Nothing", r_2.i(
                                    new Event[]{new Event(new Date(), "Created"),
                                            new Event(new Date(), "Check Decision Performed"),
                                            new Event(new Date(), "Deleted")}), r_2.f(), null)
            );
        }
        s_2 httpRequest = h1.b_2.d("/UpdateItem", null, 1, null).n(this.connectTimeout);
        String json = gson.toJson(request);
        x2.s_2 responseParts = k1.a_2.b(httpRequest, json, null, 2, null).e(new UpdateItemResponse.Deserializer());
        s_2 sentRequest = (s_2) responseParts.a();
        p1.a_2 result = (p1.a_2) responseParts.c();
        System.out.println(sentRequest);
        if (result instanceof p1.a_2.b_2) {
            l_2 error = (l_2) ((p1.a_2.b_2) result).b();
            System.out.println(error);
            this.errorHandler.onError("Service is unavailable. Check your connection and try again.");
            return null;
        } else if (result instanceof p1.a_2.c_2) {
            updateItemResponse = (UpdateItemResponse) result.a();
        } else {
            throw new x2.l_2();
        }
        System.out.println(updateItemResponse);

        if (updateItemResponse.getResultType() == ResponseResultType.Success) {
            Collection collection = updateItemResponse.getItem().getEntries();
            // Both a null collection and one of size zero count as empty.
            boolean isEmpty = true;
            if (collection != null && (!collection.isEmpty())) {
                isEmpty = false;
            }

            // A missing list is replaced by an empty one.
            if (isEmpty) {
                // This runs only on the Success path. Replies with Error or ValidationError come
                // back with their entries as the server sent them.
                updateItemResponse.getItem().setEntries(r_2.f());
            }

            return updateItemResponse;
        } else {
            System.out.println("Failed to UpdateItem");
            if (updateItemResponse.getResultType() == ResponseResultType.Error)
                this.errorHandler.onError(updateItemResponse.getErrorMessage());
            if (updateItemResponse.getResultType() == ResponseResultType.ValidationError)
                this.errorHandler.onValidationErrors(r_2.L(updateItemResponse.getValidationResults()));
            return updateItemResponse;
        }
    }

    /**
     * Same null and result-type rules as updateBatch. The reply carries no entity, only the token
     * and result fields.
     */
    public UpdatePasswordResponse updatePassword(UpdatePasswordRequest request) {
        UpdatePasswordResponse updatePasswordResponse;
        if (this.mock) {
            return new UpdatePasswordResponse("", ResponseResultType.Success, "", "", new TokenCredentials("MyToken"),
                    r_2.f()
            );
        }

        s_2 httpRequest = h1.b_2.d("/UpdatePassword", null, 1, null).n(this.connectTimeout);
        String json = gson.toJson(request);
        x2.s_2 responseParts = k1.a_2.b(httpRequest, json, null, 2, null).e(new UpdatePasswordResponse.Deserializer());
        s_2 sentRequest = (s_2) responseParts.a();
        p1.a_2 result = (p1.a_2) responseParts.c();
        System.out.println(sentRequest);
        if (result instanceof p1.a_2.b_2) {
            l_2 error = (l_2) ((p1.a_2.b_2) result).b();
            System.out.println(error);
            this.errorHandler.onError("Service is unavailable. Check your connection and try again.");
            return null;
        } else if (result instanceof p1.a_2.c_2) {
            updatePasswordResponse = (UpdatePasswordResponse) result.a();
        } else {
            throw new x2.l_2();
        }
        System.out.println(updatePasswordResponse);
        if (updatePasswordResponse.getResultType() == ResponseResultType.Success) {
            return updatePasswordResponse;
        } else {
            System.out.println("Failed to UpdatePassword");
            if (updatePasswordResponse.getResultType() == ResponseResultType.Error)
                this.errorHandler.onError(updatePasswordResponse.getErrorMessage());
            if (updatePasswordResponse.getResultType() == ResponseResultType.ValidationError)
                this.errorHandler.onValidationErrors(r_2.L(updatePasswordResponse.getValidationResults()));
            return updatePasswordResponse;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Delegates to the class's static Gson, so outside callers use the same serializer
         * configuration as the requests.
         */
        public final Gson getGson() {
            return RdcApiClient.getGson();
        }
    }
}
