#!/usr/bin/env bash
# Helper for the lead: compiles, adds every file with a compile error to build/excluded.txt, repeats until main compiles.
cd "$(dirname "$0")/.."
for i in $(seq 1 30); do
  mvn -B -q -o compile > target/exclude-run.log 2>&1 && { echo "compiles after $i runs"; exit 0; }
  new=$( { grep -oE 'file:///[^ ]*/target/main-src/[^:]+\.(kt|java)' target/exclude-run.log | sed 's|.*/target/main-src/||';
           grep -oE "/target/main-src/[^:]+\.java:\[" target/exclude-run.log | sed "s/:\[$//" | sed 's|.*/target/main-src/||'; } | sort -u)
  [ -z "$new" ] && { echo "fails with no file named"; tail -30 target/exclude-run.log; exit 1; }
  echo "run $i: $(echo "$new" | wc -l) files"
  { cat build/excluded.txt; echo "$new"; } | grep -v '^\s*$' | sort -u -o build/excluded.txt
done
