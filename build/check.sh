#!/usr/bin/env bash
# For parallel work: compiles the whole build in its own folder (build/check.sh NAME [PATH-PREFIX...])
# and prints the compiler errors, only those under the given source paths when any are given.
# At most three such builds run at once; the others wait for a slot.
set -u
name=$1; shift
base=$(cd "$(dirname "$0")/.." && pwd)
dir=/tmp/check-$name
mkdir -p "$dir"
while true; do
    for slot in 1 2 3; do
        exec 9>"/tmp/check-slot-$slot.lock"
        if flock -n 9; then
            (cd "$base" && MAVEN_OPTS="-Xmx3g" mvn -B -ntp -q -o compile -Dbuild.dir="$dir/target" > "$dir/log.txt" 2>&1)
            flock -u 9
            grep -E '^\[ERROR\] (file:|/)' "$dir/log.txt" | sed -e 's|^\[ERROR\] ||' -e "s|file://||" -e "s|$dir/target/build-src/||" | sort -u > "$dir/errors.txt"
            if [ $# -gt 0 ]; then
                pat=$(printf '^%s|' "$@"); pat=${pat%|}
                grep -E "$pat" "$dir/errors.txt" || true
            else
                cat "$dir/errors.txt"
            fi
            echo "== $(wc -l < "$dir/errors.txt") errors in all; BUILD $(grep -q 'BUILD FAILURE\|ERROR' "$dir/log.txt" && echo FAILED || echo OK); log: $dir/log.txt"
            exit 0
        fi
    done
    sleep 5
done
