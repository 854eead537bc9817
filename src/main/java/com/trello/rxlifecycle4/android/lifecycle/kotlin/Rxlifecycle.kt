/*
 * Extension functions that bind Completable, Flowable, Maybe, Observable and Single streams to an
 * Android LifecycleOwner. Each one builds a lifecycle provider from the owner and applies that
 * provider's transformer through compose, so the result is the same stream type with the
 * provider's binding added. The bindToLifecycle variants pass no event and leave the choice to the
 * provider. The bindUntilEvent variants pass the caller's event through unchanged.
 */
package com.trello.rxlifecycle4.android.lifecycle.kotlin

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.trello.lifecycle4.android.lifecycle.AndroidLifecycle

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

/**
 * A fresh provider is created on every call. Completable has no element type, so its transformer
 * type is written out here, while the generic variants below let Kotlin infer it from the
 * receiver.
 */
fun Completable.bindToLifecycle(owner: LifecycleOwner): Completable =
    compose(AndroidLifecycle.createLifecycleProvider(owner).bindToLifecycle<Completable>())

/**
 * Only the event argument differs from bindToLifecycle, and it goes straight to the provider.
 * Every other stream type below repeats this same pair.
 */
fun Completable.bindUntilEvent(owner: LifecycleOwner, event: Lifecycle.Event): Completable =
    compose(AndroidLifecycle.createLifecycleProvider(owner).bindUntilEvent<Completable>(event))

fun <T : Any> Flowable<T>.bindToLifecycle(owner: LifecycleOwner): Flowable<T> =
    compose(AndroidLifecycle.createLifecycleProvider(owner).bindToLifecycle())

fun <T : Any> Flowable<T>.bindUntilEvent(owner: LifecycleOwner, event: Lifecycle.Event): Flowable<T> =
    compose(AndroidLifecycle.createLifecycleProvider(owner).bindUntilEvent(event))

fun <T : Any> Maybe<T>.bindToLifecycle(owner: LifecycleOwner): Maybe<T> =
    compose(AndroidLifecycle.createLifecycleProvider(owner).bindToLifecycle())

fun <T : Any> Maybe<T>.bindUntilEvent(owner: LifecycleOwner, event: Lifecycle.Event): Maybe<T> =
    compose(AndroidLifecycle.createLifecycleProvider(owner).bindUntilEvent(event))

fun <T : Any> Observable<T>.bindToLifecycle(owner: LifecycleOwner): Observable<T> =
    compose(AndroidLifecycle.createLifecycleProvider(owner).bindToLifecycle())

fun <T : Any> Observable<T>.bindUntilEvent(owner: LifecycleOwner, event: Lifecycle.Event): Observable<T> =
    compose(AndroidLifecycle.createLifecycleProvider(owner).bindUntilEvent(event))

fun <T : Any> Single<T>.bindToLifecycle(owner: LifecycleOwner): Single<T> =
    compose(AndroidLifecycle.createLifecycleProvider(owner).bindToLifecycle())

fun <T : Any> Single<T>.bindUntilEvent(owner: LifecycleOwner, event: Lifecycle.Event): Single<T> =
    compose(AndroidLifecycle.createLifecycleProvider(owner).bindUntilEvent(event))
