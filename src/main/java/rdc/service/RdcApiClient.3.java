package rdc.service;

import com.google.gson.Gson;

import http.HttpError;
import http.HttpMessage;

import telvatra.eps.mobile.rdc.models.Event;
import telvatra.eps.mobile.rdc.models.GeoLocationAccess;
import telvatra.eps.mobile.rdc.models.GetItemsRequest;
import telvatra.eps.mobile.rdc.models.GetItemsResponse;
import telvatra.eps.mobile.rdc.models.GetLocationsRequest;
import telvatra.eps.mobile.rdc.models.GetLocationsResponse;
import telvatra.eps.mobile.rdc.models.GetMerchantResourcesRequest;
import telvatra.eps.mobile.rdc.models.GetMerchantResourcesResponse;
import telvatra.eps.mobile.rdc.models.GetSettingsRequest;
import telvatra.eps.mobile.rdc.models.GetSettingsResponse;
import telvatra.eps.mobile.rdc.models.Item;
import telvatra.eps.mobile.rdc.models.Location;
import telvatra.eps.mobile.rdc.models.LogoutRequest;
import telvatra.eps.mobile.rdc.models.LogoutResponse;
import telvatra.eps.mobile.rdc.models.RegisterForAuthTokenRequest;
import telvatra.eps.mobile.rdc.models.RegisterForAuthTokenResponse;
import telvatra.eps.mobile.rdc.models.ResponseResultType;
import telvatra.eps.mobile.rdc.models.TokenCredentials;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;

import requests.RequestFactory;
import calls.HttpCall;
import results.CallResult;
import text.TextUtilsKt;
import base.ParsedResponse;
import base.UnexpectedResultException;
import collections.CollectionUtils;

/**
 * Client for the remote deposit service. Each call either returns fixed sample data when mock is
 * set, or sends the request and reports failures through errorHandler before returning. A null
 * return means the transport failed and the user has already been told. A non-null response whose
 * result type is not Success has also already been reported, so callers should not show those
 * errors again.
 */
public final class RdcApiClient {
    public static final Companion Companion = new Companion(null);
    // URL template for merchant resources; "{company}" is replaced by the requested company.
    private static String baseUrl = "";
    /**
     * Shared by all instances to turn each request model into the JSON body of its POST.
     */
    private static final Gson gson;
    /**
     * Receives every user-facing error message, always before the method returns.
     */
    private final ErrorListener errorHandler;
    /**
     * Applied to every POST endpoint; the merchant resources GET is built without it.
     */
    private final int connectTimeout;
    /**
     * When true, no network call is made and each method returns canned data carrying the token
     * "MyToken".
     */
    private final boolean mock;

    /**
     * Returns null on transport failure. Otherwise it returns the service response, and on Success
     * every item's entries are non-null.
     */
    public GetItemsResponse getItems(GetItemsRequest request) {
        if(mock) {
            // Sample data for offline use. Event dates are taken at call time, so each call yields
            // fresh timestamps and the events of one item share nearly the same instant. Entries
            // are already empty lists here, so the normalization below does not apply to this
            // path.
            return new GetItemsResponse(
                    "0DEE827A-89EA-4DEC-BD03-07565F2EB3EE",
                    ResponseResultType.Success,
                    "",
                    "",
                    new TokenCredentials("MyToken"),
                    CollectionUtils.emptyList(),
                    CollectionUtils.listOf(new Item[]{
                            new Item("I:MKKFSC3",
                                    "B:6NKFSC3",
                                    "",
                                    "ItemStatus09",
                                    "Rejected",
                                    "",
                                    "",
                                    "CC Checking:XXXXXX3333",
                                    new BigDecimal(32),
                                    "Nothing",
                                    CollectionUtils.listOf(new Event[]{
                                            new Event(new Date(), "Created"),
                                            new Event(new Date(), "Check Decision Performed"),
                                            new Event(new Date(), "Rejected")
                                    }),
                                    CollectionUtils.emptyList(), null

                            ),
                            new Item("I:RKKFSC3",
                                    "B:6NKFSC3",
                                    "T:TXTS9J6KA1",
                                    "ItemStatus13",
                                    "Sent to Processing",
                                    "",
                                    "Approved",
                                    "CC Checking:XXXXXX3333",
                                    new BigDecimal(32),
                                    "Nothing",
                                    CollectionUtils.listOf(new Event[]{
                                            new Event(new Date(), "Created"),
                                            new Event(new Date(), "Check Decision Performed"),
                                            new Event(new Date(), "Sent to Processing")
                                    }),
                                    CollectionUtils.emptyList(), null

                            ),
                            new Item("I:RKKFSC3",
                                    "B:6NKFSC3",
                                    "T:TXTS9J6KA1",
                                    "ItemStatus04",
                                    "Sent to Processing",
                                    "",
                                    "Approved",
                                    "CC Checking:XXXXXX3333",
                                    new BigDecimal(32),
                                    "Nothing",
                                    CollectionUtils.listOf(new Event[]{
                                            new Event(new Date(), "Created"),
                                            new Event(new Date(), "Check Decision Performed"),
                                            new Event(new Date(), "Sent to Processing")
                                    }),
                                    CollectionUtils.emptyList(), null

                            ),
                            new Item("I:RKKFSC3",
                                    "B:6NKFSC3",
                                    "T:TXTS9J6KA1",
                                    "ItemStatus02",
                                    "Sent to Processing",
                                    "",
                                    "Approved",
                                    "CC Checking:XXXXXX3333",
                                    new BigDecimal(32),
                                    "Nothing",
                                    CollectionUtils.listOf(new Event[]{
                                            new Event(new Date(), "Created"),
                                            new Event(new Date(), "Check Decision Performed"),
                                            new Event(new Date(), "Sent to Processing")
                                    }),
                                    CollectionUtils.emptyList(), null

                            ),
                    })
            );
        } else {
            // Assigned on both branches for every item, so no value carries over from the previous
            // item.
            boolean noEntries;

            /**
             * Build the request.
             */
            HttpMessage httpRequest = RequestFactory.post("/GetItems", null, 1, null)
                    .timeout(this.connectTimeout);

            /**
             * Send the request as JSON and parse the reply into a {@link ParsedResponse} object, which holds the
             * request and a {@link CallResult} that is either a success or a failure with error details.
             */
            ParsedResponse parsedResponse = HttpCall.withBody(httpRequest, gson.toJson(request), null, 2, null).execute(new GetItemsResponse.Deserializer());

            HttpMessage responseMessage = (HttpMessage) parsedResponse.getMessage();
            CallResult responseResult = (CallResult) parsedResponse.getResult();

            // Diagnostic output only; it does not affect what is returned.
            System.out.println(responseMessage);

            /**
             * Verify that the request was successful. If an error has occurred handle the error as necessary for the
             * application.
             */
            GetItemsResponse responseModel;
            // A transport-level failure ends the call with null, and the service result type is
            // never examined in this case.
            if (responseResult instanceof CallResult.Failure) {
                // The failure's error is cast to HttpError; an error of any other type throws
                // ClassCastException here.
                HttpError httpError = ((HttpError) ((CallResult.Failure) responseResult).getError());

                System.out.println(httpError);

                this.errorHandler.showError("Service is unavailable. Check your connection and try again.");

                return null;
            } else if (!(responseResult instanceof CallResult.Success)) {

                // Any result that is neither Failure nor Success is treated as a programming error
                // rather than shown to the user.
                throw new UnexpectedResultException();
            } else {
                // The cast relies on the deserializer passed to execute producing a
                // GetItemsResponse.
                responseModel = (GetItemsResponse) responseResult.get();
            }

            System.out.println(responseModel);

            /**
             * Handle request errors that may have happened in the service. These can be broken into two types of error,
             * Error and Validation Error.
             */
            if (responseModel.getResultType() == ResponseResultType.Success) {

                // Items without entries get an empty list instead of null.
                for (final Item item : responseModel.getItems()) {
                    // Runs once per item. The enclosing loop reads the item list directly, so on
                    // Success that list must be non-null; an empty list simply skips the loop.
                    Collection entries = item.getEntries();

                    // Both null and an empty non-null collection count as having no entries, so an
                    // empty list may be replaced by another empty list.
                    if (entries != null && !entries.isEmpty()) {
                        noEntries = false;
                    } else {
                        noEntries = true;
                    }

                    if (noEntries) {
                        // Items are changed in place, so the returned model is the same object the
                        // loop updated.
                        item.setEntries(CollectionUtils.emptyList());
                    }
                }

                return responseModel;
            } else {
                System.out.println("Failed to GetItems");

                // At most one of these two checks can match, since the result type is a single
                // value. A result type other than Success, Error or ValidationError reaches
                // neither, and the model is returned without any message.
                if (responseModel.getResultType() == ResponseResultType.Error) {
                    this.errorHandler.showError(responseModel.getErrorMessage());
                }

                if (responseModel.getResultType() == ResponseResultType.ValidationError) {
                    this.errorHandler.showValidationErrors(CollectionUtils.toList(responseModel.getValidationErrors()));
                }

                // The failed response is still returned so the caller can read its result type and
                // validation errors.
                return responseModel;
            }
        }
    }

    /**
     * Same contract as getItems, but the returned locations are passed through unchanged.
     */
    public GetLocationsResponse getLocations(GetLocationsRequest request) {
        if(this.mock) {
            // Sample locations for offline use.
            return new GetLocationsResponse(
                    "",
                    ResponseResultType.Success,
                    "",
                    "",
                    new TokenCredentials("MyToken"),
                    CollectionUtils.emptyList(),
                    CollectionUtils.listOf(new Location[]{
                            new Location("333333333", "Location 1", true, "123456"),
                            new Location("972345", "Location 2", true, "123456789"),
                    })
            );
        } else {

            /**
             * Build the request.
             */
            HttpMessage httpRequest = RequestFactory.post("/GetLocations", null, 1, null)
                    .timeout(this.connectTimeout);

            /**
             * Send the request as JSON and parse the reply into a {@link ParsedResponse} object, which holds the
             * request and a {@link CallResult} that is either a success or a failure with error details.
             */
            ParsedResponse parsedResponse = HttpCall.withBody(httpRequest, gson.toJson(request), null, 2, null).execute(new GetLocationsResponse.Deserializer());

            HttpMessage responseMessage = (HttpMessage) parsedResponse.getMessage();
            CallResult responseResult = (CallResult) parsedResponse.getResult();

            System.out.println(responseMessage);

            /**
             * Verify that the request was successful. If an error has occurred handle the error as necessary for the
             * application.
             */
            GetLocationsResponse responseModel;
            if (responseResult instanceof CallResult.Failure) {
                HttpError httpError = ((HttpError) ((CallResult.Failure) responseResult).getError());

                System.out.println(httpError);

                this.errorHandler.showError("Service is unavailable. Check your connection and try again.");

                return null;
            } else if (!(responseResult instanceof CallResult.Success)) {

                throw new UnexpectedResultException();
            } else {
                responseModel = (GetLocationsResponse) responseResult.get();
            }

            System.out.println(responseModel);

            /**
             * Handle request errors that may have happened in the service. These can be broken into two types of error,
             * Error and Validation Error.
             */
            if (responseModel.getResultType() == ResponseResultType.Success) {
                return responseModel;
            } else {
                System.out.println("Failed to GetLocations");

                if (responseModel.getResultType() == ResponseResultType.Error) {
                    this.errorHandler.showError(responseModel.getErrorMessage());
                }

                if (responseModel.getResultType() == ResponseResultType.ValidationError) {
                    this.errorHandler.showValidationErrors(CollectionUtils.toList(responseModel.getValidationErrors()));
                }

                return responseModel;
            }
        }
    }

    /**
     * Unlike the other calls, this one sends a GET to baseUrl with no body and no timeout. It
     * returns any successfully parsed response without checking a result type.
     */
    public GetMerchantResourcesResponse getMerchantResources(GetMerchantResourcesRequest request) {
        if(this.mock) {
            // The sample strings contain HTML line breaks and character entities, so they read
            // correctly only where HTML is rendered.
            final GetMerchantResourcesResponse response = new GetMerchantResourcesResponse(

                    "Taking high-quality photos of the check is the best way to make " +
                            "Mobile Deposit quick and easy.  Here are some hints to keep in mind: " +
                            "<br/><br/>•  Good lighting.<br/>•  Dark background.<br/>•  Only check " +
                            "visible, no other objects or edges.<br/>•  Check needs to be entirely in " +
                            "the frame.<br/>•  Focus is important! Being too close can make image " +
                            "blurry.\",\n" +
                            "        \"MobilePrivacyPolicy\" : \"Mobile Application Privacy Policy" +
                            "<br/><br/>The primary licensor for this financial institution&#39;s " +
                            "remote deposit service is Acme Deposit Systems, LLC (the &quot;" +
                            "Provider&quot;). Provider may access personal information while you use " +
                            "its mobile application. If you grant permission to use the camera, " +
                            "Provider will use it when taking a picture to add an image to a " +
                            "transaction or to capture images of a check that is being deposited " +
                            "with the mobile application. Provider may collect and store the " +
                            "following information: application version, device system name, device " +
                            "system version and device model for the purpose of internal reporting, " +
                            "troubleshooting and tracking application usage per individual " +
                            "applications and version.<br/><br/>In addition to this Mobile " +
                            "Application Privacy Policy, your financial institution maintains a " +
                            "privacy policy covering the personal and financial information related " +
                            "to your use of the financial institution&#39;s services and products. " +
                            "A copy of that privacy policy is available from your financial " +
                            "institution",

                    "Mobile Deposit<br/>" +
                            "[VERSION_INFO]<br/>" +
                            "<br/>" +
                            "With Mobile Deposit you can deposit a check into your bank account " +
                            "simply by taking pictures of the front and back and uploading them " +
                            "from your phone.<br/>" +
                            "<br/>" +
                            "Portions of Mobile Deposit software " +
                            "&#169;2008-2019 by Mitek Systems, Inc. All rights " +
                            "reserved.",

                    "Mobile Application Privacy Policy" +
                            "<br/><br/>The primary licensor for this financial institution&#39;s " +
                            "remote deposit service is Acme Deposit Systems, LLC (the &quot;" +
                            "Provider&quot;). Provider may access personal information while you " +
                            "use its mobile application. If you grant permission to use the camera, " +
                            "Provider will use it when taking a picture to add an image to a " +
                            "transaction or to capture images of a check that is being deposited " +
                            "with the mobile application. Provider may collect and store the " +
                            "following information: application version, device system name, device " +
                            "system version and device model for the purpose of internal reporting, " +
                            "troubleshooting and tracking application usage per individual " +
                            "applications and version.<br/><br/>In addition to this Mobile " +
                            "Application Privacy Policy, your financial institution maintains a " +
                            "privacy policy covering the personal and financial information related " +
                            "to your use of the financial institution&#39;s services and products. " +
                            "A copy of that privacy policy is available from your financial institution."
            );

            return response;
        } else {
            // baseUrl starts empty and must hold the full template before the first non-mock call.
            ParsedResponse parsedResponse = RequestFactory.get(TextUtilsKt.replace(baseUrl, "{company}", request.getCompany(), false, 4, null), null, 1, null)
                    .execute(new GetMerchantResourcesResponse.Deserializer());
            HttpMessage responseMessage = (HttpMessage) parsedResponse.getMessage();
            CallResult responseResult = (CallResult) parsedResponse.getResult();

            System.out.println(responseMessage);

            GetMerchantResourcesResponse responseModel;
            // Transport failure is handled as in the other calls: the message is shown and null is
            // returned.
            if (responseResult instanceof CallResult.Failure) {
                HttpError httpError = ((HttpError) ((CallResult.Failure) responseResult).getError());
                System.out.println(httpError);
                this.errorHandler.showError("Service is unavailable. Check your connection and try again.");

                return null;
            } else if (!(responseResult instanceof CallResult.Success)) {
                throw new UnexpectedResultException();
            } else {
                // There is no service result type to check here, so a parsed response is always
                // returned as is.
                responseModel = (GetMerchantResourcesResponse) responseResult.get();
                System.out.println(responseModel);
                return responseModel;
            }
        }
    }

    /**
     * Same contract as getItems, with no post-processing of the settings.
     */
    public GetSettingsResponse getSettings(GetSettingsRequest request) {
        if(this.mock) {
            // Sample settings with every flag true and geolocation access disabled.
            return new GetSettingsResponse(
                    "",
                    ResponseResultType.Success,
                    "",
                    "",
                    new TokenCredentials("MyToken"),
                    CollectionUtils.emptyList(),
                    true,
                    true,
                    true,
                    true,
                    GeoLocationAccess.Disabled,
                    true,
                    true
            );
        } else {

            /**
             * Build the request.
             */
            HttpMessage httpRequest = RequestFactory.post("/GetSettings", null, 1, null)
                    .timeout(this.connectTimeout);

            /**
             * Send the request as JSON and parse the reply into a {@link ParsedResponse} object, which holds the
             * request and a {@link CallResult} that is either a success or a failure with error details.
             */
            ParsedResponse parsedResponse = HttpCall.withBody(httpRequest, gson.toJson(request), null, 2, null).execute(new GetSettingsResponse.Deserializer());

            HttpMessage responseMessage = (HttpMessage) parsedResponse.getMessage();
            CallResult responseResult = (CallResult) parsedResponse.getResult();

            System.out.println(responseMessage);

            /**
             * Verify that the request was successful. If an error has occurred handle the error as necessary for the
             * application.
             */
            GetSettingsResponse responseModel;
            if (responseResult instanceof CallResult.Failure) {
                HttpError httpError = ((HttpError) ((CallResult.Failure) responseResult).getError());

                System.out.println(httpError);

                this.errorHandler.showError("Service is unavailable. Check your connection and try again.");

                return null;
            } else if (!(responseResult instanceof CallResult.Success)) {

                throw new UnexpectedResultException();
            } else {
                responseModel = (GetSettingsResponse) responseResult.get();
            }

            System.out.println(responseModel);

            /**
             * Handle request errors that may have happened in the service. These can be broken into two types of error,
             * Error and Validation Error.
             */
            if (responseModel.getResultType() == ResponseResultType.Success) {
                return responseModel;
            } else {
                System.out.println("Failed to GetSettings");

                if (responseModel.getResultType() == ResponseResultType.Error) {
                    this.errorHandler.showError(responseModel.getErrorMessage());
                }

                if (responseModel.getResultType() == ResponseResultType.ValidationError) {
                    this.errorHandler.showValidationErrors(CollectionUtils.toList(responseModel.getValidationErrors()));
                }

                return responseModel;
            }
        }
    }

    /**
     * Same contract as getItems. A transport failure returns null, so a null result does not show
     * whether the server ended the session.
     */
    public LogoutResponse logout(LogoutRequest request) {
        if(this.mock) {
            return new LogoutResponse(
                    "",
                    ResponseResultType.Success,
                    "",
                    "",
                    new TokenCredentials("MyToken"),
                    CollectionUtils.emptyList()
            );
        } else {

            /**
             * Build the request.
             */
            HttpMessage httpRequest = RequestFactory.post("/Logout", null, 1, null)
                    .timeout(this.connectTimeout);

            /**
             * Send the request as JSON and parse the reply into a {@link ParsedResponse} object, which holds the
             * request and a {@link CallResult} that is either a success or a failure with error details.
             */
            ParsedResponse parsedResponse = HttpCall.withBody(httpRequest, gson.toJson(request), null, 2, null).execute(new LogoutResponse.Deserializer());

            HttpMessage responseMessage = (HttpMessage) parsedResponse.getMessage();
            CallResult responseResult = (CallResult) parsedResponse.getResult();

            System.out.println(responseMessage);

            /**
             * Verify that the request was successful. If an error has occurred handle the error as necessary for the
             * application.
             */
            LogoutResponse responseModel;
            if (responseResult instanceof CallResult.Failure) {
                HttpError httpError = ((HttpError) ((CallResult.Failure) responseResult).getError());

                System.out.println(httpError);

                this.errorHandler.showError("Service is unavailable. Check your connection and try again.");

                return null;
            } else if (!(responseResult instanceof CallResult.Success)) {

                throw new UnexpectedResultException();
            } else {
                responseModel = (LogoutResponse) responseResult.get();
            }

            System.out.println(responseModel);

            /**
             * Handle request errors that may have happened in the service. These can be broken into two types of error,
             * Error and Validation Error.
             */
            if (responseModel.getResultType() == ResponseResultType.Success) {
                return responseModel;
            } else {
                System.out.println("Failed to Logout");

                if (responseModel.getResultType() == ResponseResultType.Error) {
                    this.errorHandler.showError(responseModel.getErrorMessage());
                }

                if (responseModel.getResultType() == ResponseResultType.ValidationError) {
                    this.errorHandler.showValidationErrors(CollectionUtils.toList(responseModel.getValidationErrors()));
                }

                return responseModel;
            }
        }
    }

    /**
     * Same contract as getItems, with no post-processing of the response.
     */
    public RegisterForAuthTokenResponse registerForAuthToken(RegisterForAuthTokenRequest request) {
        if(this.mock) {
            // The sample returns the fixed token "newAuthToken" alongside the credentials
            // "MyToken".
            return new RegisterForAuthTokenResponse(
                    "",
                    ResponseResultType.Success,
                    "",
                    "",
                    new TokenCredentials("MyToken"),
                    CollectionUtils.emptyList(),
                    "newAuthToken"
            );
        } else {

            /**
             * Build the request.
             */
            HttpMessage httpRequest = RequestFactory.post("/RegisterForAuthToken", null, 1, null)
                    .timeout(this.connectTimeout);

            /**
             * Send the request as JSON and parse the reply into a {@link ParsedResponse} object, which holds the
             * request and a {@link CallResult} that is either a success or a failure with error details.
             */
            ParsedResponse parsedResponse = HttpCall.withBody(httpRequest, gson.toJson(request), null, 2, null).execute(new RegisterForAuthTokenResponse.Deserializer());

            HttpMessage responseMessage = (HttpMessage) parsedResponse.getMessage();
            CallResult responseResult = (CallResult) parsedResponse.getResult();

            System.out.println(responseMessage);

            /**
             * Verify that the request was successful. If an error has occurred handle the error as necessary for the
             * application.
             */
            RegisterForAuthTokenResponse responseModel;
            if (responseResult instanceof CallResult.Failure) {
                HttpError httpError = ((HttpError) ((CallResult.Failure) responseResult).getError());

                System.out.println(httpError);

                this.errorHandler.showError("Service is unavailable. Check your connection and try again.");

                return null;
            } else if (!(responseResult instanceof CallResult.Success)) {

                throw new UnexpectedResultException();
            } else {
                responseModel = (RegisterForAuthTokenResponse) responseResult.get();
            }

            System.out.println(responseModel);

            /**
             * Handle request errors that may have happened in the service. These can be broken into two types of error,
             * Error and Validation Error.
             */
            if (responseModel.getResultType() == ResponseResultType.Success) {
                return responseModel;
            } else {
                System.out.println("Failed to RegisterForAuthToken");

                if (responseModel.getResultType() == ResponseResultType.Error) {
                    this.errorHandler.showError(responseModel.getErrorMessage());
                }

                if (responseModel.getResultType() == ResponseResultType.ValidationError) {
                    this.errorHandler.showValidationErrors(CollectionUtils.toList(responseModel.getValidationErrors()));
                }

                return responseModel;
            }
        }
    }
}
