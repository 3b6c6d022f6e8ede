#!/usr/bin/env bash
# Unpacks each AAR that Maven resolved: its res/ and manifest stay in target/aar/NAME for aapt,
# its classes (classes.jar and libs/*.jar) go into target/classes, where both compilers and the
# test class path find them (Maven puts no AAR on a class path).
set -euo pipefail
target=$1
mkdir -p "$target/aar" "$target/classes"
for f in "$target"/aar-files/*.aar; do
    name=$(basename "$f" .aar)
    dir="$target/aar/$name"
    [ "$dir/.done" -nt "$f" ] && continue
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -q -o "$f" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
    done
    touch "$dir/.done"
done
